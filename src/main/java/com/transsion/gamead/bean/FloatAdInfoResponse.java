/*
 * Response holder with a status, a total count and the returned AdInfo entries.
 */
package com.transsion.gamead.bean;

import java.util.List;

public class FloatAdInfoResponse {
    public int status;
    public int total;
    public List<AdInfo> list;
}
