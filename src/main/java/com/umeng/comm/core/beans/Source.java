/*
 * Maps each platform constant to a fixed lowercase string through an overridden toString, and maps
 * such a string back to its constant with convertEnum. These strings are the external form, not
 * the constant names. WEIXIN turns into "wxsession", so converting "weixin" gives OTHER.
 */
package com.umeng.comm.core.beans;

import android.text.TextUtils;

/**
 * 平台
 * <p/>
 */
public enum Source {
    /**
     * convertEnum returns the first constant, in declaration order, whose string matches. Each
     * string must therefore stay unique for the round trip to hold.
     */
    SINA {
        @Override
        public String toString() {
            return "sina";
        }
    },
    QQ {
        @Override
        public String toString() {
            return "qq";
        }
    },
    WEIXIN {
        @Override
        public String toString() {
            return "wxsession";
        }
    },
    RENREN {
        @Override
        public String toString() {
            return "renren";
        }
    },
    DOUBAN {
        @Override
        public String toString() {
            return "douban";
        }
    },
    QZONE {
        @Override
        public String toString() {
            return "qzone";
        }
    },
    TENCENT {
        @Override
        public String toString() {
            return "tencent";
        }
    },
    FACEBOOK {
        @Override
        public String toString() {
            return "facebook";
        }
    },
    TWITTER {
        @Override
        public String toString() {
            return "twitter";
        }
    },
    YIXIN {
        @Override
        public String toString() {
            return "yixin";
        }
    },
    INSTAGRAM {
        @Override
        public String toString() {
            return "instagram";
        }
    },
    TUMBLR {
        @Override
        public String toString() {
            return "tumblr";
        }
    },
    LINE {
        @Override
        public String toString() {
            return "line";
        }
    },
    KAKAO_TALK {
        @Override
        public String toString() {
            return "kakaotalk";
        }
    },
    FLICKR {
        @Override
        public String toString() {
            return "flickr";
        }
    },
    SELF_ACCOUNT {
        @Override
        public String toString() {
            return "self_account";
        }
    },
    /**
     * OTHER is the fallback that convertEnum returns for null, empty or unknown strings.
     */
    OTHER {
        @Override
        public String toString() {
            return "other";
        }
    };

    /**
     * Walks values() and compares the input with each toString result, using a case-sensitive
     * equals. For example, "qzone" returns QZONE, while "QZone", null and "" all return OTHER.
     */
    public static Source convertEnum(String id) {
        Source source = OTHER;
        // TextUtils.isEmpty covers both null and "", so neither reaches the loop.
        if (!TextUtils.isEmpty(id)) {
            for (Source type : values()) {
                if (type.toString().equals(id)) {
                    return type;
                }
            }
        }
        return source;
    }
}
