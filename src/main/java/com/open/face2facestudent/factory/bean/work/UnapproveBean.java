package com.open.face2facestudent.factory.bean.work;

import java.io.Serializable;

/**
 * A homework submission waiting to be graded.
 */
public class UnapproveBean implements Serializable {
}
