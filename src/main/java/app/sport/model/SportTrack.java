package app.sport.model;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * The outdoor sport being recorded: its start time, the points walked so far and the current pace
 * (distribution, minutes per km).
 */
public class SportTrack {
    public long startTime;
    public List<LatLng> points = new ArrayList<>();
    public double distribution;
}
