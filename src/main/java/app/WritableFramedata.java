package app;

import com.mixpanel.android.java_websocket.exceptions.InvalidDataException;
import com.mixpanel.android.java_websocket.framing.Framedata;

import java.nio.ByteBuffer;

public interface WritableFramedata extends Framedata {
    void setFin(boolean fin);

    void setOpcode(Framedata.Opcode opcode);

    void setPayload(ByteBuffer byteBuffer) throws InvalidDataException;
}
