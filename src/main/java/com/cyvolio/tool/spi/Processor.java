package com.cyvolio.tool.spi;

/**
 * 本包内的服务提供者接口
 */
public interface Processor {

    /**
     * 初始化
     * 
     * @throws Exception
     */
    void init() throws Exception;

    /**
     * 程序运行方法
     * 
     * @throws Exception
     */
    void run() throws Exception;

    /**
     * 销毁
     */
    void destroy();

}
