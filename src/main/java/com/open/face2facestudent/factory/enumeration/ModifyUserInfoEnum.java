package com.open.face2facestudent.factory.enumeration;

/**
 * Which profile field an edit screen changes. The value is used as both the request code and the
 * result code of that screen, so each is distinct and not 0 (RESULT_CANCELED).
 */
public enum ModifyUserInfoEnum {
    MODIFY_PHONE(1),
    MODIFY_XUEKE(2),
    MODIFY_UNIT(3);

    private final int value;

    ModifyUserInfoEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
