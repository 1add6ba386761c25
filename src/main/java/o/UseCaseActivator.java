/*
 * Helpers for camera use cases. run marks a use case active on a Camera2CameraImpl through its
 * MediaDescriptionCompat entry for the id and config, then calls
 * AudioAttributesImplApi21Parcelizer on the camera. acquireSurfaces merges surfaces into one
 * future list with a timeout, and incrementUseCounts raises use counts all or nothing. A separate
 * helper lines up animators in an AnimatorSet.
 */
package o;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.Surface;

import androidx.camera.camera2.internal.Camera2CameraImpl;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.SessionConfig;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class UseCaseActivator implements Runnable {
    public Camera2CameraImpl camera;
    public String useCaseId;
    public SessionConfig sessionConfig;

    public static FutureValue<List<Surface>> acquireSurfaces(Collection<DeferrableSurface> collection, long timeoutMs, Executor executor, ScheduledExecutorService scheduler) {
        ArrayList arrayList = new ArrayList();
        for (DeferrableSurface deferrableSurface : collection) {
            // getSurface is called once per surface, and each result is wrapped as an immediate
            // future before TimeoutResolver combines them with the timeout and scheduler.
            arrayList.add(ImmediateFutures.wrapValue(deferrableSurface.getSurface()));
        }
        return CallbackToFutureAdapter.getFuture(new SurfaceFutures.TimeoutResolver(arrayList, scheduler, executor, timeoutMs, false));
    }

    public static void incrementUseCounts(List<DeferrableSurface> surfaces) throws DeferrableSurface.SurfaceClosedException {
        // An empty list returns at once, because the do-while loop needs at least one element.
        if (!surfaces.isEmpty()) {
            int i = 0;
            try {
                do {
                    surfaces.get(i).incrementUseCount();
                    i++;
                } while (i < surfaces.size());
            } catch (DeferrableSurface.SurfaceClosedException e) {
                // i still points at the surface that threw, so only the earlier, successful
                // increments are undone. For example, if the third of four surfaces throws, i is
                // 2, surfaces 1 and 0 are decremented, and then the exception is rethrown.
                int i2 = i - 1;
                while (i2 >= 0) {
                    surfaces.get(i2).decrementUseCount();
                    i2--;
                }
                throw e;
            }
        }
    }

    public UseCaseActivator(Camera2CameraImpl camera2CameraImpl, String str, SessionConfig sessionConfig) {
        this.camera = camera2CameraImpl;
        this.useCaseId = str;
        this.sessionConfig = sessionConfig;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Camera2CameraImpl camera2CameraImpl = this.camera;
        String str = this.useCaseId;
        SessionConfig sessionConfig = this.sessionConfig;
        StringBuilder sb = new StringBuilder();
        sb.append("Use case ");
        sb.append(str);
        sb.append(" ACTIVE");
        camera2CameraImpl.toString();
        camera2CameraImpl.MediaDescriptionCompat.write(str, sessionConfig).AudioAttributesCompatParcelizer = true;
        camera2CameraImpl.MediaDescriptionCompat.IconCompatParcelizer(str, sessionConfig);
        camera2CameraImpl.AudioAttributesImplApi21Parcelizer();
    }

    public UseCaseActivator() {
    }

    /**
     * Adds a zero-to-zero ValueAnimator whose duration is the latest end time among the animators,
     * so the set lasts at least that long. For example, 100 ms delay plus 200 ms duration and 0
     * plus 250 give 300 ms. Inserting at index 0 needs a mutable list.
     */
    public static void playTogetherWithDelay(AnimatorSet animatorSet, List<Animator> list) {
        long j = 0;
        for (Animator animator : list) {
            j = Math.max(j, animator.getStartDelay() + animator.getDuration());
        }
        ValueAnimator ofInt = ValueAnimator.ofInt(0, 0);
        ofInt.setDuration(j);
        list.add(0, ofInt);
        animatorSet.playTogether(list);
    }
}
