/*
 * Wraps the message entity type enum, which distinguishes one-to-one messages, stored as 0, from
 * group messages, stored as 1, as short values.
 */
package com.sellano.healthplatform.dfhmoduleservice.enums.im;

import java.util.Objects;

public class ImMsgEnum {
    /**
     * 消息实体类类型枚举
     */
    public enum TypeEnum {

        /**
         * 单聊消息
         */
        SINGLE((short) 0, "单聊消息"),

        /**
         * 群组消息
         */
        GROUP((short) 1, "群组消息");

        private short value;
        private String describe;

        public short getValue() {
            return value;
        }

        public String getDescribe() {
            return describe;
        }

        TypeEnum(short value, String describe) {
            this.value = value;
            this.describe = describe;
        }

        /**
         * Overloads getValue by parameter: this static form takes a short and scans the constants,
         * boxing both sides for Objects.equals. Any value other than 0 or 1 throws a
         * RuntimeException.
         */
        public static TypeEnum getValue(short status) {
            TypeEnum[] typeEnums = TypeEnum.values();
            for (TypeEnum typeEnum : typeEnums) {
                if (Objects.equals(typeEnum.getValue(), status)) {
                    return typeEnum;
                }
            }
            throw new RuntimeException("系统错误");
        }

    }

}
