/*
 * Provides two stateless static helpers that can be called in any order. One asks the Cocos2d-x
 * host activity to hold a sensor-driven landscape or portrait orientation. The other reports the
 * time since boot in whole seconds.
 */
package com.syroren;

import android.content.pm.ActivityInfo;
import android.os.SystemClock;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * Hummer项目的Java类实用程序.
 * <p>
 * 只要api范围有意义,此类就提供一组功能.
 */
public class HummerJavaUtil {

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // 枚举和常数
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //region 枚举和常数

    /**
     * 屏幕水平方向
     */
    private static final int SCREEN_DIRECTION_HORIZONTAL = 1;
    /**
     * 屏幕垂直方向
     */
    private static final int SCREEN_DIRECTION_VERTICAL = 2;

    //endregion

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // 公共功能
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //region 公共功能

    /**
     * 切换屏幕旋转模式.根据提供的模式将屏幕切换为水平或垂直模式.
     * <p>
     * @param direction 传入SCREEN_DIRECTION_HORIZONTAL(1)为水平,
     *                  SCREEN_DIRECTION_VERTICAL(2)为垂直.对于所有其他值,
     *                  不执行任何处理.
     */
    public static void setScreenDirection(int direction) {
        // Only the two constants are handled, so any other value leaves the current orientation as
        // it is. The SENSOR variants still let the device turn between its two landscape sides, or
        // its two portrait sides.
        switch (direction) {
            case SCREEN_DIRECTION_HORIZONTAL:
                Cocos2dxHelper.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                break;
            case SCREEN_DIRECTION_VERTICAL:
                Cocos2dxHelper.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                break;
        }
    }


    /**
     * 检索自启动以来经过的时间.返回的时间包括设备处于休眠状态的时间.
     * <p>
     * 计算是基于<code>SystemClock.elapsedRealtime</code>函数来实现的.
     * @return 自启动以来经过的时间,以秒为单位.
     */
    public static int getElapsedRealtime() {
        // Integer division truncates, so 59,999 ms gives 59 s. The int result holds up to about 68
        // years of uptime.
        return (int)(SystemClock.elapsedRealtime() / 1000);
    }

    //endregion
}
