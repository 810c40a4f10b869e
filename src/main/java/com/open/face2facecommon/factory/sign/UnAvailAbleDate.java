package com.open.face2facecommon.factory.sign;

import java.io.Serializable;

/**
 * A period in which a sign-in task cannot be signed.
 */
public class UnAvailAbleDate implements Serializable {
}
