/*
 * Lets EnumSupport turn a number into a SecondMessage Type constant by delegating to that enum's
 * forNumber.
 */
package com.lornelia.proto.enums;

final class SecondEnumMapper implements EnumSupport.EnumValueFinder {
    @Override
        public EnumSupport.EnumValue findValueByNumber(int number) {
            return forNumber(number);
        }
    public ProtoMessages.SecondMessage.Type forNumber(int number) {
        return ProtoMessages.SecondMessage.Type.forNumber(number);
    }
}
