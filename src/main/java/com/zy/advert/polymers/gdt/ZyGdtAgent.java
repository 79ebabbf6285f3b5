package com.zy.advert.polymers.gdt;

/**
 * 广点通集成标记类：AgentRegistry 按此类是否存在登记 "gdt"，没有成员被调用，故为空类。
 */
public class ZyGdtAgent {
}
