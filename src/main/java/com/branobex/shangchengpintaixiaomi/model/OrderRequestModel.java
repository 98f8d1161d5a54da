package com.branobex.shangchengpintaixiaomi.model;

/**
 * The order a user submits; GetCommonRequest.requestCommitOrder sends its fields as the form.
 */
public class OrderRequestModel {
}
