/*
 * Records business errors by writing them to the error log. Product line and module codes are
 * string constants grouped in nested interfaces.
 */
package com.mivaro.sports.modulepublic.utils;

/**
 * 业务异常统计：产品线、模块错误码、子错误码和说明
 */
public class BusinessStatistic {

    public interface ProductLine {
        String CIRCLE = "circle";
    }

    public interface ModuleErrCode {
        String MODULE_ERR_CODE_1001 = "1001";
        String MODULE_ERR_CODE_1006 = "1006";
    }

    public static void setCustomData(String productLine, String moduleErrCode, String errCode, String msg) {
        // Joins the four parts with "|": ("circle", "1001", "500", "timeout") logs
        // "circle|1001|500|timeout"; a null part appears as "null".
        LogUtil.error("BusinessStatistic", productLine + "|" + moduleErrCode + "|" + errCode + "|" + msg);
    }
}
