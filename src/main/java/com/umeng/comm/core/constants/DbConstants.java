/*
 * Holds the local database file name and its schema version number.
 */
package com.umeng.comm.core.constants;

/**
 * 本地数据库相关常量
 */
public final class DbConstants {

    public static final String DB_NAME = "umeng_community.db";
    // 因版本向后兼容的问题，请每次修改表结构，或字段属性时，务必更新此版本
    public static int DB_VERSION = 12;
}
