package com.synefen.saas.core.exceptions;

/**
 * @description: 不支持的操作
 **/
public class SaasNoSupportException extends RuntimeException {
}
