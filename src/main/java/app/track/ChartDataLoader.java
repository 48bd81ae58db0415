/*
 * Builds chart data from a track's samples in a coroutine body that never suspends. It walks the
 * track at fixed distance steps into ChartPoints, finds value ranges, then turns each point into
 * entries. Speed entries start only once ten earlier points exist and the earlier ones are
 * backfilled. Altitude and heart rate entries skip zero values, and heart rates may be rescaled
 * into the range taken from altitude.
 */
package app.track;

import app.trackdata.TrackData;
import app.flow2.MapUtilsKt;

import com.github.mikephil.charting.data.Entry;
import com.obrotia.maastokartat.track.TrackChartsViewModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;

import kotlinx.coroutines.CoroutineScope;

// Samples the track every 10 m and builds the speed, altitude and heart rate chart entries.
public final class ChartDataLoader extends SuspendLambda implements Function2<Object, Object, Object> {

  public final TrackChartsViewModel model;
      public final TrackData samples;

  public ChartDataLoader(TrackChartsViewModel trackChartsViewModel, TrackData trackData, Continuation continuation) {
    super(2, continuation);
    this.model = trackChartsViewModel;
      this.samples = trackData;
  }

  @Override
  public final Continuation create(Object obj, Continuation continuation) {
    return new ChartDataLoader(this.model, this.samples,  continuation);
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    return ((ChartDataLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
    MapUtilsKt.throwIfFailure(obj);
      TrackChartsViewModel.Companion companion = TrackChartsViewModel.Companion;
      TrackChartsViewModel model = this.model;
      model.getClass();
      TrackData samples = this.samples;
      List<ChartPoint> points;
    // An empty track skips sampling and yields an empty points list, so every entry list stays
    // empty and hasData is false.
    if (samples.pointCount() == 0) {
      points = (List) EmptyList.INSTANCE;
    } else {
            points = new ArrayList<>();
            TrackPointIterator iterator = new TrackPointIterator(samples);
            float startDistance = 0f;
           TrackPoint point;
      // Distances 0, 10, 20 and so on are queried in turn. The loop stops at the first null, which
      // is not added.
      do {
            point = iterator.pointAtDistance(startDistance);
            if (point != null) {
              points.add(new ChartPoint(point));
            }
            startDistance += 10.0f;
      } while (point != null);
    }
    // NaN starts mark an empty range. RangesKt.coerceAtMost and coerceAtLeast return their first
    // argument when compared against NaN, so the first qualifying value sets both ends.
    float hrMin = Float.NaN;
      float hrMax = Float.NaN;
      float speedMin = Float.NaN;
      float speedMax = Float.NaN;
    for (ChartPoint chartPoint : points) {
        // The range held in speedMin and speedMax is taken from each point's altitude, skipping
        // zero, infinite and NaN altitudes.
        float referenceSpeed = chartPoint.altitude;
        if (referenceSpeed != 0.0f && !Float.isInfinite(referenceSpeed) && !Float.isNaN(referenceSpeed)) {
        speedMin = RangesKt.coerceAtMost(referenceSpeed, speedMin);
        speedMax = RangesKt.coerceAtLeast(referenceSpeed, speedMax);
      }
      int heartRate = chartPoint.heartRate;
      // A heart rate of zero counts as absent and leaves the range untouched.
      if (heartRate != 0) {
        float heartRateValue = (float) heartRate;
        hrMin = RangesKt.coerceAtMost(heartRateValue, hrMin);
        hrMax = RangesKt.coerceAtLeast(heartRateValue, hrMax);
      }
    }
       float speedSpan = speedMax - speedMin;
       float hrSpan = hrMax - hrMin;
      boolean scaleHeartRate = false;
    // Rescaling needs both ranges present and not flat. With no values the spans are NaN, and with
    // one distinct value they are zero; either case keeps raw heart rates.
    if (speedSpan > 0.0f && hrSpan > 0.0f) {
      scaleHeartRate = true;
    }
        ArrayList speedEntries = new ArrayList<>(points.size());
        ArrayList altitudeEntries = new ArrayList<>(points.size());
        ArrayList heartRateEntries = new ArrayList<>(points.size());
        int size = points.size();
      boolean hasData = false;
      for (int i = 0; i < size; i++) {
        ChartPoint current = (ChartPoint) points.get(i);
        // Here distance is the index ten samples back, so points before index 10 get no speed of
        // their own.
        int distance = i - 10;
        if (distance >= 0) {
                // Speed over the last 10 sampled points
                ChartPoint previous = (ChartPoint) points.get(distance);
                float distanceDelta = current.distance - previous.distance;
                long timeDelta = current.timestamp - previous.timestamp;
          float speed;
          // Speed is the distance gained between the two samples times 3600, divided by the time
          // passed; for example 100 over 36000 gives 10. A non-positive time gap or elapsedTime
          // gives NaN instead of a division.
          if (timeDelta > 0 && current.elapsedTime > 0) {
            speed = distanceDelta * 3600 / timeDelta;
          } else {
            speed = Float.NaN;
          }
          current.speed = speed;
          // At index 10 the first computed speed is copied into points 0 to 9, and their entries
          // are added first, so speed entries stay in index order from 0. A track with fewer than
          // 11 points has no speed entries.
          if (distance == 0) {
            for (int j = 0; j < i; j++) {
              ChartPoint earlier = (ChartPoint) points.get(j);
              earlier.speed = current.speed;
              speedEntries.add(new Entry(j, earlier.speed));
            }
          }
          speedEntries.add(new Entry(i, current.speed));
          float currentSpeed = current.speed;
          // Only a finite speed marks the data as present. The backfilled copies share this value,
          // so they need no check of their own.
          if (!Float.isInfinite(currentSpeed) && !Float.isNaN(currentSpeed)) {
            hasData = true;
          }
        }
            float altitude = current.altitude;
            // An altitude of zero counts as missing, so such points leave a gap in the altitude
            // entries rather than a zero.
            if (altitude != 0.0f && !Float.isInfinite(altitude) && !Float.isNaN(altitude)) {
          altitudeEntries.add(new Entry(i, altitude));
          hasData = true;
        }
              int heartRate2 = current.heartRate;
              if (heartRate2 != 0) {
            float value = (float) heartRate2;
            // Maps the heart rate range onto the lower 80 percent of the range taken from
            // altitude. With hrMin 100, hrSpan 50, speedMin 200 and speedSpan 100, a rate of 125
            // becomes 0.5 times 80 plus 200, that is 240.
            if (scaleHeartRate) {
              value = ((value - hrMin) / hrSpan * speedSpan * 0.8f) + speedMin;
            }
              heartRateEntries.add(new Entry(i, value));
          hasData = true;
        }
      }
    // The returned points carry the speed written into them from index 10 on, plus the values
    // backfilled below that.
    return new ChartData2(points, speedEntries, altitudeEntries, heartRateEntries, hasData);
  }
}
