/*
 * Adapts a CameraCaptureSession to CaptureSessionCompat.SessionImpl so that capture callbacks run
 * on an Executor the caller chooses. create pairs the session with a Handler inside a
 * HandlerHolder. Each burst or repeating request wraps the callback in
 * CaptureSessionCompat.ExecutorCaptureCallback and passes that Handler to the session.
 */
package o;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.os.Handler;

import java.util.List;
import java.util.concurrent.Executor;

class CaptureSessionImpl implements CaptureSessionCompat.SessionImpl {
   final CameraCaptureSession session;
   /**
    * This field is typed as Object, but both request methods cast it to HandlerHolder, so an
    * instance built with any other holder fails with ClassCastException on its first request.
    */
   final Object holder;

   CaptureSessionImpl(CameraCaptureSession session, Object holder) {
      this.session = (CameraCaptureSession)session;
      this.holder = holder;
   }

   /**
    * This factory always supplies a HandlerHolder, so the casts in the request methods hold for
    * instances it creates.
    */
   static CaptureSessionCompat.SessionImpl create(CameraCaptureSession session, Handler handler) {
      return new CaptureSessionImpl(session, new HandlerHolder(handler));
   }

   @Override
   public int captureBurstRequests(List<CaptureRequest> requests, Executor executor, CameraCaptureSession.CaptureCallback callback) throws CameraAccessException {
      // Returns the sequence id that the framework assigns to the burst.
      return this.session.captureBurst(requests, new CaptureSessionCompat.ExecutorCaptureCallback(executor, callback), ((HandlerHolder)this.holder).handler);
   }

   @Override
   public int setRepeatingRequest(CaptureRequest request, Executor executor, CameraCaptureSession.CaptureCallback callback) throws CameraAccessException {
      return this.session.setRepeatingRequest(request, new CaptureSessionCompat.ExecutorCaptureCallback(executor, callback), ((HandlerHolder)this.holder).handler);
   }

   @Override
   public CameraCaptureSession getSession() {
      return this.session;
   }

   static class HandlerHolder {
      final Handler handler;

      HandlerHolder(Handler handler) {
         this.handler = handler;
      }
   }
}
