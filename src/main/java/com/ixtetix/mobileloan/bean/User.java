package com.ixtetix.mobileloan.bean;

import java.io.Serializable;

/**
 * 登录用户
 */
public class User implements Serializable {
    private String uid;

    public String getUid() {
        return uid;
    }
}
