/*
 * Reduces a TrackSegment to at most maxPoints points inside a coroutine and returns the result.
 * create and invoke build a fresh lambda over the same simplifier, segment and limit and run
 * invokeSuspend, which does all of the work without suspending. A segment already within the limit
 * is returned as is. Otherwise a new TrackSegment is built from the input, its points are replaced
 * by the kept points, and addInterpolatedPoints is called for each consecutive kept pair. Progress
 * and timings go to Log2 debug output.
 */
package app.track3;

import kotlin.ResultKt;

import app.logging.Log2;
import app.track.TrackPoint;
import app.track.TrackSegment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public final class TrackSimplifyLambda extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super TrackSegment>, Object> {
    public final SimplifyTrackDataUseCase simplifier;
    public final TrackSegment segment;
    public final int maxPoints;

    public TrackSimplifyLambda(SimplifyTrackDataUseCase simplifier, TrackSegment segment, int i, Continuation continuation) {
        super(2, continuation);
        this.simplifier = simplifier;
        this.segment = segment;
        this.maxPoints = i;
    }

    public final Continuation create(Object value, Continuation<?> continuation) {
        return new TrackSimplifyLambda(simplifier, segment, maxPoints, (Continuation) continuation);
    }

    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super TrackSegment> continuation) {
        return ((TrackSimplifyLambda)create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    // Iterative Douglas-Peucker simplification on a copy of the segment; the squared
    // tolerance grows tenfold per pass until no more than maxPoints points are kept.
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        ResultKt.throwOnFailure($result);

        TrackSegment trackSegment = segment;
        ArrayList<TrackPoint> points = trackSegment.points;
        int pointListSize = points.size();
        int maxPoints = this.maxPoints;
        // Equal counts pass through: a 500-point segment with maxPoints 500 returns the same
        // segment object.
        if (pointListSize <= maxPoints) {
            Log2.INSTANCE.debug("Track segment has " + points.size() + " <= " + maxPoints + " points, not simplifying");
            return trackSegment;
        }

        Log2.INSTANCE.debug("Simplifying track segment with " + points.size() + " points, maxPoints = " + maxPoints);
        trackSegment = new TrackSegment(trackSegment, false);

        long simplifyStartTime = System.currentTimeMillis();

        // Longitude is more compressed than latitude for all points besides the equator.
        // This variable is the length of a longitude degree relative to a latitude degree.
        var midPoint = points.get(points.size() / 2);
        // At latitude 60 the cosine is 0.5, so a longitude difference weighs half as much as an
        // equal latitude difference. The middle point's latitude is applied to every point of the
        // segment.
        double cosLatitude = Math.cos(Math.toRadians((double) midPoint.latLng.latitude));
        // This value squared is 8.1e-11. All distances below are squared too, so no square roots
        // are taken.
        double tolerance = 0.000009D;

        int simplifiedTrackPointCount = points.size();
        ArrayList<Integer> stack = new ArrayList<>();



        // Boxed Booleans let Arrays.asList view the array as a writable list for Collections.fill,
        // whereas a primitive boolean[] would become a one-element list.
        Boolean[] kept = new Boolean[points.size()];

        for (int i = 0, length = kept.length; i < length; i++) {
            kept[i] = false;
        }

        double toleranceSquare = Math.pow(tolerance, (double) 2);

        // Each pass restarts from the full point list. Starting from 8.1e-11, the passes use
        // 8.1e-11, 8.1e-10, 8.1e-9 and so on until the kept count fits.
        while (simplifiedTrackPointCount > maxPoints) {
            Log2.INSTANCE.debug("Simplifying with tolerance = " + toleranceSquare);
            long tStart = System.currentTimeMillis();

            int start = 0;
            int end = points.size() - 1;

            // Clear the keep array and mark first and last.
            stack.clear();
            Collections.fill(Arrays.asList(kept), false);
            kept[0] = true;
            kept[points.size() - 1] = true;

            // Index pairs on an explicit stack replace recursion. The end > 0 test skips a
            // one-point list; otherwise the pass ends through the break below.
            while (end > 0) {
                TrackPoint pt1 = points.get(start);
                double x1 = cosLatitude * pt1.latLng.longitude;
                double y1 = pt1.latLng.latitude;

                TrackPoint pt2 = points.get(end);
                double x2 = cosLatitude * pt2.latLng.longitude;
                double y2 = pt2.latLng.latitude;

                double maxDistance = 0;
                int index = 0;

                for (int i = start + 1; i < end; i++) {

                    TrackPoint pt3 = points.get(i);

                    // Find the max distance
                    double x3 = cosLatitude * pt3.latLng.longitude;
                    double y3 = pt3.latLng.latitude;
                    double dx = x2 - x1;
                    double dy = y2 - y1;
                    double distSegment;
                    double distPointToSegmentSq;
                    double cc;

                    // Coincident endpoints make the segment a single point, so the distance is
                    // measured to the start.
                    if (dx == 0 && dy == 0) {
                        distPointToSegmentSq = ((x3 - x1) * (x3 - x1)) +
                                ((y3 - y1) * (y3 - y1));
                    } else {
                        distSegment = dx * dx + dy * dy;
                        // cc is the point's projection as a fraction of the segment length. At or
                        // below 0 the start is nearest; at or above 1 the end is.
                        cc = ((x3 - x1) * dx + (y3 - y1) * dy) / distSegment;
                        if (cc <= 0) {
                            distPointToSegmentSq = ((x3 - x1) * (x3 - x1)) +
                                    ((y3 - y1) * (y3 - y1));
                        } else if (cc >= 1) {
                            distPointToSegmentSq = ((x3 - x2) * (x3 - x2)) +
                                    ((y3 - y2) * (y3 - y2));
                        } else {
                            // cc is reused as the cross product over the squared length, and
                            // squaring it times distSegment gives the squared perpendicular
                            // distance. For segment (0,0)-(2,0) and point (1,1), distSegment is 4,
                            // cc is -0.5 and the result is 0.25*4 = 1.
                            cc = ((y1 - y3) * dx - (x1 - x3) * dy) / distSegment;
                            distPointToSegmentSq = cc * cc * distSegment;
                        }
                    }

                    if (distPointToSegmentSq > maxDistance) {
                        maxDistance = distPointToSegmentSq;
                        index = i;
                    }
                }

                // maxDistance can only exceed the positive tolerance if some inner point set it,
                // so index is valid whenever it is used here.
                if (maxDistance > toleranceSquare) {
                    kept[index] = true;
                    // Pushing start,index,index,end and popping end then start handles the
                    // (index,end) half before the (start,index) half.
                    stack.addAll(kotlin.collections.CollectionsKt.listOf(
                            new Integer[]{Integer.valueOf(start),
                                    Integer.valueOf(index),
                                    Integer.valueOf(index),
                                    Integer.valueOf(end)}));
                }

                // Fewer than two entries means no index pair remains to scan.
                if (stack.size() < 2) {
                    break;
                }

                end = stack.remove(kotlin.collections.CollectionsKt.getLastIndex(stack));
                start = stack.remove(kotlin.collections.CollectionsKt.getLastIndex(stack));
            }

            simplifiedTrackPointCount = 0;
            // Both endpoints are always marked, so any list of two or more points counts at least
            // 2.
            for (Boolean keptPoint : kept) {
                if (keptPoint) {
                    ++simplifiedTrackPointCount;
                    if (simplifiedTrackPointCount < 0) {
                        throw new ArithmeticException("Count overflow has happened.");
                    }
                }
            }

            // The next pass, if any, uses ten times the squared tolerance, which is about 3.16
            // times the linear one.
            toleranceSquare = 10 * toleranceSquare;

            long tEnd = System.currentTimeMillis();
            Log2.INSTANCE.debug("Simplified in " + (tEnd - tStart) + " ms, point count = " + simplifiedTrackPointCount);
        }

        // Kept points are collected in their original order.
        var resultList = new ArrayList(simplifiedTrackPointCount);

        TrackPoint point;
        for (int i = 0; i < points.size(); i++) {
            if (kept[i]) {
                point = points.get(i);
                resultList.add(point);
            }
        }

        ArrayList<TrackPoint> simplifiedPoints = trackSegment.points;
        // The new segment's points and pendingPoints are emptied before the kept points are added.
        simplifiedPoints.clear();
        simplifiedPoints.addAll(resultList);
        trackSegment.pendingPoints.clear();
        // Interpolate between points
        if (simplifiedPoints.size() > 1) {
            point = simplifiedPoints.get(0);
            int i = 1;

            // Each consecutive kept pair passes both speeds and both positions, so n kept points
            // give n-1 calls.
            for (int length = simplifiedPoints.size(); i < length; i++) {
                TrackPoint pt1 = point;
                TrackPoint pt2 = simplifiedPoints.get(i);
                trackSegment.addInterpolatedPoints(pt1.speed, pt2.speed, pt1.latLng, pt2.latLng);
                point = pt2;
            }
        }

        long simplifyEnd = System.currentTimeMillis();
        Log2.INSTANCE.debug("Finished simplifying track segment in " + (simplifyEnd - simplifyStartTime) + " ms");
        return trackSegment;
    }
}
