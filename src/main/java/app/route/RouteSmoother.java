/*
 * Smooths and thins tracks of map points. Smoothing runs the same one-dimensional filter
 * separately on longitude and latitude. Each step moves the previous point toward the new one by a
 * weight built from gain, variance and noise fields that persist between calls, so results depend
 * on call order. smoothPath resets that state and uses each smoothed output as the start of the
 * next step. thinPoints and filterByDistance always keep the endpoints and judge each middle point
 * by its distance in meters to the segment from the last kept point to the next raw point;
 * thinPoints keeps near points and filterByDistance keeps far ones.
 */
package app.route;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 路径平滑器，使用Kalman滤波算法
 */
public class RouteSmoother {
    /**
     * 计算迭代次数
     */
    public int iterations = 3;
    /**
     * 最小平滑步长
     */
    public float minStep = 1;

    /**
     * 阈值，偏离距离不小于该值的点会被过滤
     */
    public float threshold = 10;

    // 初始增量和噪音
    public double lngIn, lngOut; // 滤波之前的原始经度数值
    public double varianceLng; //系统方差
    public double smoothLng; //经度的估计值
    public double gainLng; // 经度的增益数值
    public double weightLng; // 经度的权重数值
    public double noiseLng; // 经度的噪音

    public double latIn, latOut; // 滤波之前的原始纬度数值
    public double varianceLat; //系统方差
    public double smoothLat; //纬度的估计值
    public double gainLat; // 纬度的增益数值
    public double weightLat; // 纬度的权重数值
    public double noiseLat; // 纬度的噪音

    /**
     * 计算增益常值
     */
    public double gainBias = 0;
    /**
     * 计算噪音常值
     */
    public double noiseBias = 0;

    /**
     * 计算增益
     */
    private void computeGainLng() {
        // Gain is the root of the sum of squares of the carried noise and the variance, plus
        // noiseBias; both biases start at zero.
        this.gainLng = Math.sqrt(
                (this.noiseLng * this.noiseLng + this.varianceLng * this.varianceLng)) + this.noiseBias;
    }

    /**
     * 计算权重
     */
    private void computeWeightLng() {
        // The square root of gain² over gain² plus variance² lies between 0 and 1 before gainBias
        // is added; a zero variance with nonzero gain gives weight 1, so the estimate jumps fully
        // to the new value.
        this.weightLng = Math.sqrt(
                this.gainLng * this.gainLng / (this.gainLng * this.gainLng + this.varianceLng * this.varianceLng)) + this.gainBias;
    }

    /**
     * 计算底噪
     */
    private void computeNoiseLng() {
        // Noise for the next call is derived from this call's weight and gain, which is why
        // computeSmoothLng must run gain, weight, estimate and noise in that order.
        this.noiseLng = Math.sqrt((1 - this.weightLng) * this.gainLng * this.gainLng);
    }

    /**
     * 经度平滑计算，起始条件为上一个点的经度值
     *
     * @param lngIn  上一个点的经度
     * @param lngOut 原始位置经度点
     */
    private double computeSmoothLng(double lngIn, double lngOut) {
        this.lngIn = lngIn;
        this.lngOut = lngOut;
        this.computeGainLng();
        this.computeWeightLng();
        // The estimate lies between the previous and the new longitude: with weight 0.755, 10 and
        // 11 give 10.755.
        this.smoothLng = this.lngIn + this.weightLng * (this.lngOut - this.lngIn);
        this.computeNoiseLng();
        return this.smoothLng;
    }

    /**
     * 计算底噪
     */
    private void computeNoiseLat() {
        this.noiseLat = Math.sqrt((1 - this.weightLat) * this.gainLat * this.gainLat);
    }

    /**
     * 计算权重
     */
    private void computeWeightLat() {
        this.weightLat = Math.sqrt(
                this.gainLat * this.gainLat / (this.gainLat * this.gainLat + this.varianceLat * this.varianceLat)) + this.gainBias;
    }

    /**
     * 计算增益
     */
    private void computeGainLat() {
        this.gainLat = Math.sqrt(
                (this.noiseLat * this.noiseLat + this.varianceLat * this.varianceLat)) + this.noiseBias;
    }

    /**
     * 利用上一状态的纬度值而获得计算后的估计值
     *
     * @param latIn  上一个点的纬度
     * @param latOut 原始位置纬度点
     */
    private double computeSmoothLat(double latIn, double latOut) {
        // Same recurrence as longitude, kept in separate fields so the two axes never share state.
        this.latIn = latIn;
        this.latOut = latOut;
        this.computeGainLat();
        this.computeWeightLat();
        this.smoothLat = this.latIn + this.weightLat * (this.latOut - this.latIn);
        this.computeNoiseLat();
        return this.smoothLat;
    }

    /**
     * 批量平滑
     *
     * @param points           待平滑点列表
     * @param computeIteration 计算次数
     */
    public final List<LatLng> smoothPath(List<LatLng> points, int computeIteration) {
        // The whole pass holds the instance lock because the filter state lives in fields;
        // smoothPoint called on its own does not take it.
        synchronized (this) {
            List<LatLng> smoothPoints = new ArrayList<>();
            // Null input, or a list of two or fewer points, returns an empty list rather than the
            // input.
            if (points != null && points.size() > 2) {
                // 起始系统方差
                this.varianceLng = 0.001;
                this.varianceLat = 0.001;

                // 底噪
                this.noiseLng = 0.0005698402909980532;
                // With both biases at zero this noise is a fixed point: gain ≈ 0.001151, weight ≈
                // 0.755, and the recomputed noise comes back to ≈ 0.00057, so every step uses
                // nearly the same weight.
                this.noiseLat = 0.0005698402909980532;

                LatLng previous = points.get(0); // 上一次位置点
                smoothPoints.add(previous);
                LatLng latLng;
                for (int i = 1; i < points.size(); i++) {
                    latLng = points.get(i);
                    // Each point is smoothed against the previous smoothed point, not the previous
                    // raw one, so corrections carry forward along the path.
                    LatLng smoothed = smoothPoint(previous, latLng, computeIteration);
                    // A null element makes smoothPoint return null; that point is dropped and
                    // previous stays unchanged.
                    if (smoothed != null) {
                        previous = smoothed;
                        smoothPoints.add(smoothed);
                    }
                }
            }
            return smoothPoints;
        }
    }

    /**
     * 平滑点
     *
     * @param from             待平滑点
     * @param to               待平滑点
     * @param computeIteration 计算次数
     * @return LatLng
     */
    public final LatLng smoothPoint(LatLng from, LatLng to, int computeIteration) {
        // State is seeded only when a variance is zero, as on a new instance; otherwise the noise
        // left by earlier calls is reused.
        if (this.varianceLng == 0 || this.varianceLat == 0) {
            // 起始系统方差
            this.varianceLng = 0.001;
            this.varianceLat = 0.001;

            // 底噪
            this.noiseLng = 0.0005698402909980532;
            this.noiseLat = 0.0005698402909980532;
        }
        LatLng latLngLoc = null;
        if (from != null && to != null) {
            // The iteration count is clamped to 1..5, so 0 becomes 1 and 9 becomes 5.
            computeIteration = computeIteration < 1 ? 1 : computeIteration;
            computeIteration = computeIteration > 5 ? 5 : computeIteration;
            for (int i = 0; i < computeIteration; i++) {
                double lngTo = computeSmoothLng(from.longitude, to.longitude);
                double latTo = computeSmoothLat(from.latitude, to.latitude);
                latLngLoc = new LatLng(latTo, lngTo);
                // Feeding the result back as the target pulls it further toward from on each
                // round: with weight 0.755, going from 0 to 1 gives about 0.755, 0.570 and then
                // 0.430 over three rounds.
                to = latLngLoc;
            }
        }
        // Null when either argument is null.
        return latLngLoc;
    }


    /**
     * 过滤点
     *
     * @param points 原始点列表
     */
    public List<LatLng> thinPoints(List<LatLng> points) {
        float thres = threshold;
        synchronized (this) {
            if (points == null) {
                return null;
            }
            // Two or fewer points return the same list instance, not a copy.
            if (points.size() <= 2) {
                return points;
            }
            List<LatLng> filterPoints = new ArrayList<>();
            for (int i = 0; i < points.size(); i++) {
                LatLng point = lastPoint(filterPoints);
                LatLng latLng = points.get(i);
                if (point == null) {
                    // 第一个点
                    filterPoints.add(latLng);
                } else if (i == points.size() - 1) {
                    // 最后一个点
                    filterPoints.add(latLng);
                } else {
                    // 按照距离过滤
                    double distance = perpendicularDistance(latLng, point, points.get(i + 1));
                    // A middle point is kept only when it lies within thres meters of the segment
                    // from the last kept point to the next raw point; a dropped point leaves that
                    // anchor unchanged for the next test.
                    if (distance < thres) {
                        filterPoints.add(latLng);
                    }
                }
            }
            return filterPoints;
        }
    }

    /**
     * 计算点到线段的距离
     */
    public static double perpendicularDistance(LatLng p21, LatLng p11, LatLng p12) {
        // 点p到线段(p1,p2)的最短距离
        double x1 = p11.longitude;
        double y1 = p11.latitude;
        double x2 = p12.longitude;
        double y2 = p12.latitude;

        double x = p21.longitude;
        double y = p21.latitude;
        // u is the projection parameter in raw degree coordinates: for segment (0,0)-(2,0) and
        // point (1,1), u = 2/4 = 0.5 and the foot is (1,0); point (3,1) gives u = 1.5, which is
        // clamped to the end point.
        double u = ((x - x1) * (x2 - x1) + (y - y1) * (y2 - y1)) / ((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
        double footlng;
        double footlat;
        // A zero-length segment makes u 0/0 = NaN, which fails both comparisons, so the equality
        // test is what selects p11.
        if (u < 0 || x1 == x2 && y1 == y2) {
            footlng = x1;
            footlat = y1;
        } else {
            if (u > 1) {
                footlng = x2;
                footlat = y2;
            } else {
                footlng = x1 + u * (x2 - x1);
                footlat = y1 + u * (y2 - y1);
            }
        }
        // Only the foot is found in degrees; the returned distance comes from AMapUtils in meters.
        return AMapUtils.calculateLineDistance(p21, new LatLng(footlat, footlng));
    }

    public static LatLng lastPoint(List<LatLng> points) {
        // Returns null for an empty list; a null list throws.
        if (points.size() == 0) {
            return null;
        }
        return points.get(points.size() - 1);
    }

    /**
     * 按照距离过滤点
     *
     * @param points    待过滤点
     * @param threshold 偏离距离阈值，大于该值的点才保留
     */
    public final List<LatLng> filterByDistance(List<LatLng> points, float threshold) {
        synchronized (this) {
            // points must not be null; two or fewer points return the same list instance.
            if (points.size() <= 2) {
                return points;
            }
            List<LatLng> filterPoints = new ArrayList<>();
            for (int i = 0; i < points.size(); i++) {
                LatLng point = lastPoint(filterPoints);
                LatLng latLng = points.get(i);
                if (point == null) {
                    // 第一个点
                    filterPoints.add(latLng);
                } else if (i == points.size() - 1) {
                    // 最后一个点
                    filterPoints.add(latLng);
                } else {
                    // 按照距离过滤
                    double distance = perpendicularDistance(latLng, point, points.get(i + 1));
                    // The opposite test to thinPoints: only middle points farther than threshold
                    // meters from the segment survive.
                    if (distance > threshold) {
                        filterPoints.add(latLng);
                    }
                }
            }
            return filterPoints;
        }
    }
}
