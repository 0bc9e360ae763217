/*
 * Starts driving route planning in the Baidu, Gaode or Tencent map app toward a destination given
 * as a name plus latitude and longitude strings. It also reports whether each app's data directory
 * exists. Each open method builds an app-specific URI. It returns silently when context or a
 * required string is empty, and shows a short toast if parsing or starting the activity throws.
 * openGaoDeMap first runs the destination through bdToGaoDe, so its input is treated as BD-09. The
 * Baidu and Tencent paths pass the strings through unchanged.
 */
package com.briterel.huadashop.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 地图导航
 */
public class MapNavigationUtil {
    //判断百度、高德和腾讯地图是否已经安装
    public static boolean isHaveBaiduMap() {
        // The app counts as installed when its directory under /data/data exists; any exception
        // thrown by the check, such as a SecurityException, reports false.
        File file = new File("/data/data/com.baidu.BaiduMap");
        try {
            if (file.exists()) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }

    }

    public static boolean isHaveGaodeMap() {
        // Same directory-existence check as isHaveBaiduMap, applied to com.autonavi.minimap.
        File file = new File("/data/data/com.autonavi.minimap");
        try {
            if (file.exists()) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }

    }

    public static boolean isHaveTencentMap() {
        // Same directory-existence check as isHaveBaiduMap, applied to com.tencent.map.
        File file = new File("/data/data/com.tencent.map");
        try {
            if (file.exists()) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * BD-09 坐标转换成 GCJ-02 坐标 <br/>
     * 将bd-09经纬度坐标转换成高德经纬度坐标 <br/>
     *
     * @param bd_lat
     * @param bd_lon
     * @return
     */
    public static double[] bdToGaoDe(double bd_lat, double bd_lon) {
        double[] gd_lat_lon = new double[2];
        // Shifts the point by fixed offsets, then applies small sine and cosine corrections to its
        // polar radius and angle before converting back to Cartesian form.
        double xPi = Math.PI * 3000.0 / 180.0;
        double x = bd_lon - 0.0065;
        double y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * xPi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * xPi);
        // Despite the array name, index 0 holds longitude and index 1 latitude, which is how
        // openGaoDeMap reads them. Example: bdToGaoDe(0.006, 0.0065) gives x = y = 0, z = 0, and
        // so the result is (0, 0).
        gd_lat_lon[0] = z * Math.cos(theta);
        gd_lat_lon[1] = z * Math.sin(theta);
        return gd_lat_lon;
    }

    /**
     * 腾讯地图<br/>
     * 使用scheme协议 根据目的地点坐标或地址进行导航（规划路线）
     * @param context
     * @param dqAddress 当前城市
     * @param gotoAddress 目标地址
     * @param gotoLatitude 目标地址纬度
     * @param gotoLongitude 目标地址经度
     */
    public static void openTencentMap(Context context, String dqAddress, String gotoAddress, String gotoLatitude,
                                      String gotoLongitude) {
        //腾讯地图地址
        //url 参数说明
        //type:地点类型，driver 表示驾车，bus 表示公交，walk 表示步行(必选)
        //to:目的地地点名称(必选)
        //tocoord:目的地坐标，纬度，经度(可选)
        //policy:规划策略(可选)0：按距离计算即取距离较短的路线，1：按交通计算。默认值为：0 ，2：多策略，这里结合实时路况综合计算，返回一条时间最短的路线，同时会显示备选路线的概要信息。
        //referer:第三方标示(可选)。 需要替换为第三方自己的应用名称，作用是进行第三方授权截取，如果没有，可省略。
        String url_map = "qqmap://map/routeplan?type=drive&to=" + gotoAddress
                + "&tocoord=" + gotoLatitude + "," + gotoLongitude + "&policy=2&referer=myapp";
        try {
            // dqAddress is not used in the qqmap URL, but an empty value still stops the launch.
            if (context == null || SomeUtil.isStrNull(dqAddress) || SomeUtil.isStrNull(gotoAddress) ||
                    SomeUtil.isStrNull(gotoLatitude) || SomeUtil.isStrNull(gotoLongitude)) {
                return;
            }
            // No package is set, so any app that handles the qqmap scheme may open it; if none
            // does, startActivity throws and the catch shows the toast.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url_map));
            context.startActivity(intent);
        } catch (Exception o) {
            ToastUtil.showShortToast(context, "请确认是否安装该导航软件方可正常使用导航.");
        }
    }

    /**
     * 高德地图<br/>
     * 根据传入的经度和纬度
     *
     * @param context
     */

    public static void openGaoDeMap(Context context, String dqAddress, String gotoAddress, String gotoLatitude,
                                    String gotoLongitude) {
        try {
            if (context == null) {
                return;
            }
            if (SomeUtil.isStrNull(gotoAddress) || SomeUtil.isStrNull(gotoLatitude) || SomeUtil.isStrNull(gotoLongitude)) {
                return;
            }
            // parseDouble throws NumberFormatException on non-numeric strings, which the catch
            // turns into the toast.
            double[] gotoLang = bdToGaoDe(Double.parseDouble(gotoLatitude), Double.parseDouble(gotoLongitude));
            String url_map = "androidamap://navi?sourceApplication=华品共享&poiname=" + gotoAddress
                    + "&lat=" + String.valueOf(gotoLang[1]) + "&lon=" + String.valueOf(gotoLang[0])
                    + "&dev=0&style=2";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url_map));
            // Limiting the intent to the Gaode package makes startActivity throw when that app is
            // absent, which shows the toast.
            intent.setPackage("com.autonavi.minimap");
            context.startActivity(intent);
        } catch (Exception o) {
            ToastUtil.showShortToast(context, "请确认是否安装该导航软件方可正常使用导航.");
        }

    }

    /**
     * 百度地图<br/>
     * 使用scheme协议进行导航
     *
     * @param context
     * @param dqAddress    当前城市
     * @param gotoAddress  目标地址
     * @param gotoLatitude 目标地址纬度
     * @param gotoLongitude 目标地址经度
     */
    public static void openBaiduMap(Context context, String dqAddress, String gotoAddress, String gotoLatitude,
                                    String gotoLongitude) {
        // dqAddress fills both the region and src parameters, while the scheme and target package
        // come from the #Intent fragment.
        String url_map = "intent://map/direction?destination=latlng:" + gotoLatitude + "," + gotoLongitude +
                "|name:" + gotoAddress + "&mode=driving&region=" + dqAddress + "&src=" + dqAddress + "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
        try {
            if (context == null || SomeUtil.isStrNull(dqAddress) || SomeUtil.isStrNull(gotoAddress) ||
                    SomeUtil.isStrNull(gotoLatitude) || SomeUtil.isStrNull(gotoLongitude)) {
                return;
            }
            // Intent.getIntent parses the intent: URI, including its scheme and package, and
            // throws URISyntaxException on malformed input, which ends in the toast.
            Intent intent = Intent.getIntent(url_map);
            context.startActivity(intent); //启动调用
        } catch (Exception o) {
            ToastUtil.showShortToast(context, "请确认是否安装该导航软件方可正常使用导航.");
        }

    }


}
