package com.synefen.web.commons.responses;

import java.io.Serializable;

/**
 * 返回结果实现可序列化接口
 */
public abstract class ResponseAbstract implements Serializable {

}
