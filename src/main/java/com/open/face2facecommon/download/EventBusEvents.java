/*
 * Holder for a single boolean, which the download service posts as true once the APK is available.
 */
package com.open.face2facecommon.download;

public class EventBusEvents {
    public static class UpdateAPKEvent {
        private boolean value;

        public UpdateAPKEvent(boolean _value) {
            value = _value;
        }

        public boolean getValue() {
            return value;
        }
    }
}
