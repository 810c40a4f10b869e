package com.open.face2facestudent.factory.bean.work;

import com.open.face2facestudent.factory.bean.group.BroadSpeak;

/**
 * A homework submission waiting to be graded: its author, text and pictures, shown as a post's.
 */
public class UnapproveBean extends BroadSpeak {
}
