package com.ixvotro.www.network;

import java.util.Map;

class RqData {
    public int method;//方法（get post）
    public int id;//请求的id（sendCode  ,login....）
    public String url;//请求路径
    public Map headdata;//头部参数
    public Map postdata;//提交参数

}
