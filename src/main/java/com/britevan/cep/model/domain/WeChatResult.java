/*
 * Declares an empty result type with no fields or methods, so its instances carry no data.
 */
package com.britevan.cep.model.domain;

public class WeChatResult {
}
