/*
 * Implements EnumValueFinder for ThirdMessage Type, returning whatever that enum's forNumber gives
 * for the number.
 */
package com.lornelia.proto.enums;

final class ThirdEnumMapper implements EnumSupport.EnumValueFinder {
    @Override
        public EnumSupport.EnumValue findValueByNumber(int number) {
            return forNumber(number);
        }
    
    public ProtoMessages.ThirdMessage.Type forNumber(int number) {
        return ProtoMessages.ThirdMessage.Type.forNumber(number);
    }
}
