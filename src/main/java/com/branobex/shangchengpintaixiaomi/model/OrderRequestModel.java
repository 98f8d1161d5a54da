package com.branobex.shangchengpintaixiaomi.model;

/**
 * 提交订单的参数 (fields are the order area's to add; GetCommonRequest only serializes it)
 */
public class OrderRequestModel {
}
