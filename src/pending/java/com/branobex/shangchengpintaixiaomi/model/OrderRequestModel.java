// Pending placeholder (order area): the order GetCommonRequest.requestCommitOrder sends.
package com.branobex.shangchengpintaixiaomi.model;

public class OrderRequestModel {
}
