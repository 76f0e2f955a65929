/*
 * Adapts the FirstMessage Type lookup to EnumValueFinder, so a number maps to its enum constant
 * through forNumber.
 */
package com.lornelia.proto.enums;

final class FirstEnumMapper implements EnumSupport.EnumValueFinder {
    @Override
        public EnumSupport.EnumValue findValueByNumber(int number) {
            return forNumber(number);
        }
    public ProtoMessages.FirstMessage.Type forNumber(int number) {
        return ProtoMessages.FirstMessage.Type.forNumber(number);
    }
}
