package com.zy.advert.polymers.ttad;

/**
 * 头条集成标记类：AgentRegistry 按此类是否存在登记 "toutiao"，没有成员被调用，故为空类。
 */
public class ZyTTAgent {
}
