/*
 * Plugs HTML handling into a rendering pipeline. configure registers tag handlers on a renderer
 * builder, creates the HTML parser from the parser options and builds the renderer once.
 * configureVisitor first runs an integrity check through reflection, reusing stored check values
 * until a stored timestamp is too old. It then registers visitor callbacks that feed the literal
 * text of HtmlBlock and HtmlInline nodes into that parser. afterRender passes the parser to the
 * renderer so the collected tags become output, so configure has to run before nodes are visited
 * and before afterRender.
 */
package o;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public final class HtmlPlugin extends AbstractPlugin {
	private static int seedKey;
	private static short[] encodedShorts;
	/**
	 * HTML parser made in configure; the visitor callbacks and afterRender share this one
	 * instance, so the tags parsed while visiting are the ones rendered afterward.
	 */
	private HtmlParser sessionType;
	/**
	 * Collects tag handlers into its tagHandlers map; its built flag allows a single build, so a
	 * second configure on the same plugin throws.
	 */
	private final HtmlRendererImpl.Builder builder = new HtmlRendererImpl.Builder();
	public static final byte[] encodedBytes = {};
	private static byte[] keyBytes;
	private static int multiplierKey;
	private static byte[] altBytes;
	private static int offsetKey;
	/**
	 * Null until configure builds it; afterRender refuses to run while it is still null.
	 */
	private HtmlRenderer application;
	public static final int maskKey;
	public static final int bytesKey;
	private ParserOptions session = new ParserOptions();

	static {
	   // decodeInto XORs each of these keys with a 64-bit constant before using it, so the
	   // assigned values are never used as they stand.
	   bytesKey = 143;
	   keyBytes = new byte[]{};
	   maskKey = 61;
	   offsetKey = -192571208;
	   multiplierKey = 841083026;
	   altBytes = new byte[]{};
	   seedKey = 1813825733;
	}


	/**
	 * Not public; instances come from create().
	 */
	HtmlPlugin() {}

	@Override
	public void configure(Configuration.Builder reader) {
		// Local alias of the same builder object; the size test and the map read below go through
		// it.
		HtmlRendererImpl.Builder builder = this.builder;
		this.builder.addHandler(new ImageHandler(new ImageSizeParserImpl(new CssInlineStyleParser.Impl())));
		this.builder.addHandler(new LinkHandler());
		this.builder.addHandler(new BlockquoteHandler());
		this.builder.addHandler(new SubScriptHandler());
		this.builder.addHandler(new SuperScriptHandler());
		this.builder.addHandler(new StrongEmphasisHandler());
		this.builder.addHandler(new StrikeHandler());
		this.builder.addHandler(new UnderlineHandler());
		this.builder.addHandler(new ListHandler());
		this.builder.addHandler(new EmphasisHandler());
		this.builder.addHandler(new HeadingHandler());
		// The parser depends only on the session options, not on the handlers registered above.
		this.sessionType = HtmlParserImpl.create(session);
		// The handlers above are added before this test runs, so the flag guards only the build
		// step below.
		if (this.builder.built) {
			throw new IllegalStateException("Builder has been already built");
		} else {
			this.builder.built = true;
			HtmlRenderer application;
			// With no registered handlers an EmptyHtmlRenderer takes the place of a full renderer.
			if (builder.tagHandlers.size() <= 0) {
				application = new EmptyHtmlRenderer();
			} else {
				Map builderMap = builder.tagHandlers;
				// The renderer gets a read-only view of the builder's map, so it cannot add or
				// remove handlers through it.
				Map fieldMap = Collections.unmodifiableMap(builderMap);
				application = new HtmlRendererImpl(false, fieldMap);
			}

			this.application = application;
		}
	}

	@Override
	public void afterRender(RenderVisitor reader) {
		// Reached when afterRender runs without a prior configure.
		if (application == null) {
			throw new IllegalStateException("Unexpected state, html-renderer is not defined");
		} else {
			// The renderer reads the tags the parser collected while the HTML nodes were visited.
			application.render(reader, sessionType);
		}
	}

	public static HtmlPlugin create() {
		return new HtmlPlugin();
	}

	@Override
	public void configureVisitor(RenderVisitor.Builder reader) {
		// Any throwable from the check or the registration, checked or not, reaches the catch at
		// the end and is rethrown unwrapped through sneakyThrow.
		try {
			// Integrity check: the stored check values are reused until their timestamp is stale
			Object[] checkValues;
			// Leaving the inner block with break refresh recomputes the check values; break loaded
			// skips that path and keeps the values read from the holder field.
			loaded: {
				byte nameLength;
				refresh: {
					try {
						// Resolves the holder class and reads a static long field holding the time
						// the check values were last stored.
						Class holderClass = (Class) ClassResolver.resolve((char) (6360
								- (android.os.Process.myPid() >> 22)), View.combineMeasuredStates(0, 0) + 28,
								104 - TextUtils.indexOf("", ""));
						// nameLength is set before any break, so the refresh path can decode the
						// same field name again when it writes the new timestamp back.
						nameLength = (byte) 23;
						byte nameOffset = (byte) encodedBytes[37];
						long storedTime = holderClass.getField(decodeString(nameLength, nameOffset, (byte) (nameOffset & 0x11))).getLong(null);
						// A stored value of -1 means nothing was stored yet, so the values are
						// computed.
						if (storedTime == -1L) {
							break refresh;
						}
						// Stored values stay valid for 1997 units of the clock read below; a
						// stored 1000 gives expiresAt 2997, so a reading of 3000 triggers a
						// refresh while 2500 reuses them.
						long expiresAt = storedTime + 1997L;
						int clockIndex = 1734782919 - View.MeasureSpec.getMode(0);
						int clockBase = -1581064114 - Drawable.resolveOpacity(0, 0);
						byte clockKey = (byte) TextUtils.indexOf("", "", 0, 0);
						short clockAddend = (short) (36 - AndroidCharacter.getMirror('0'));
						int clockLength = (ViewConfiguration.getEdgeSlop() >> 16) - 46;
						Object[] clockClassName = new Object[1];
						decodeInto(clockIndex, clockBase, clockKey, clockAddend, clockLength, clockClassName);
						Class<?> clockClass = Class.forName((String) clockClassName[0]);
						int methodIndex = 1734782940 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
						int methodBase = -1581064110 - Gravity.getAbsoluteGravity(0, 0);
						byte methodKey = (byte) Color.red(0);
						short methodAddend = (short) (33 - TextUtils.indexOf("", '0', 0, 0));
						int methodLength = -5 - AndroidCharacter.getMirror('0');
						Object[] clockMethodName = new Object[1];
						decodeInto(methodIndex, methodBase, methodKey, methodAddend, methodLength, clockMethodName);
						// The clock is a static no-argument method whose class and method names
						// are both built by decodeInto.
						if (expiresAt < ((Long) clockClass.getDeclaredMethod((String) clockMethodName[0]).invoke(null)).longValue()) {
							break refresh;
						}
					} catch (Exception e) {
						// Any reflection failure in the freshness test is replaced by a
						// RuntimeException carrying no message or cause.
						throw new RuntimeException();
					}
					Class holderClass = (Class) ClassResolver.resolve((char) (6360
							- (ViewConfiguration.getScrollBarFadeDuration() >> 16)), 28 - View.MeasureSpec.getSize(0),
							ExpandableListView.getPackedPositionType(0L) + 104);
					byte valuesLength = (byte) 29;
					// Values are still fresh: the cached Object[] is read from a static field of
					// the holder and the refresh path is skipped.
					checkValues = (Object[]) holderClass.getField(decodeString(valuesLength, (byte) (valuesLength - 3), (byte) encodedBytes[14])).get(null);
					break loaded;
				}
				int checksum;
				try {
					// Refresh path: a static method taking one Object is invoked with this plugin
					// and returns an int checksum.
					Object[] checksumArguments = {this};
					byte classKey = (byte) (keyBytes[5] - 1);
					byte classCount = (byte) classKey;
					Object[] checksumClassName = new Object[1];
					decodeIntoBytes(classKey, classCount, (byte) classCount, checksumClassName);
					Class<?> checksumClass = Class.forName((String) checksumClassName[0]);
					byte methodKey = (byte) (keyBytes[5] - 1);
					byte methodCount = (byte) keyBytes[5];
					Object[] checksumMethodName = new Object[1];
					decodeIntoBytes(methodKey, methodCount, (byte) methodCount, checksumMethodName);
					checksum = (Integer) checksumClass.getMethod((String) checksumMethodName[0], Object.class).invoke(null, checksumArguments);
				} catch (Throwable e) {
					// Reflection wraps exceptions thrown by the invoked method; rethrowing the
					// cause surfaces the original exception instead of the wrapper.
					Throwable cause = e.getCause();
					if (cause != null) {
						throw cause;
					}
					throw e;
				}
				try {
					// The checksum goes to a static method on the holder that takes an int and
					// returns the new check values.
					Object[] lookupArguments = {checksum};
					Class holderClass = (Class) ClassResolver.resolve((char) (KeyEvent.keyCodeFromString("")
							+ 6360), (byte) KeyEvent.getModifierMetaStateMask() + 29,
							104 - (ViewConfiguration.getKeyRepeatTimeout() >> 16));
					byte lookupLength = (byte) encodedBytes[14];
					checkValues = (Object[]) holderClass.getMethod(decodeString(lookupLength, (byte) (lookupLength | 0x3b), (byte) encodedBytes[52]), int.class)
							.invoke(null, lookupArguments);
				} catch (Throwable e) {
					Throwable cause = e.getCause();
					if (cause != null) {
						throw cause;
					}
					throw e;
				}
				char holderKey = (char) (View.MeasureSpec.getMode(0) + 6360);
				int holderLength = 27 - ExpandableListView.getPackedPositionChild(0L);
				float zeroLength = PointF.length(0.0F, 0.0F);
				Class holderClass = (Class) ClassResolver.resolve(holderKey, holderLength,
						(zeroLength > 0.0F ? 1 : zeroLength == 0.0F ? 0 : -1) + 104);
				byte valuesLength = (byte) 29;
				// Writes the new values into the same field the fresh path reads, so the next call
				// can reuse them while the timestamp stays valid.
				holderClass.getField(decodeString(valuesLength, (byte) (valuesLength - 3), (byte) encodedBytes[14])).set(null, checkValues);
				long currentTime;
				try {
					int clockIndex = TextUtils.indexOf("", "", 0, 0) + 1734782919;
					int clockBase = -1581064115 - android.os.Process.getGidForName("");
					byte clockKey = (byte) View.resolveSize(0, 0);
					long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
					short clockAddend = (short) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) - 13);
					long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
					int clockLength = (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) - 47;
					Object[] clockClassName = new Object[1];
					decodeInto(clockIndex, clockBase, clockKey, clockAddend, clockLength, clockClassName);
					Class<?> clockClass = Class.forName((String) clockClassName[0]);
					int methodIndex = 1734782940 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
					int methodBase = Color.red(0) - 1581064110;
					byte methodKey = (byte) View.MeasureSpec.getMode(0);
					short methodAddend = (short) ((ViewConfiguration.getPressedStateDuration() >> 16) + 34);
					long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
					int methodLength = (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) - 53;
					Object[] clockMethodName = new Object[1];
					decodeInto(methodIndex, methodBase, methodKey, methodAddend, methodLength, clockMethodName);
					// The current time comes from the same reflectively found clock as the
					// freshness test, so stored and compared times share one source.
					currentTime = ((Long) clockClass.getDeclaredMethod((String) clockMethodName[0]).invoke(null)).longValue();
				} catch (Exception e) {
					throw new RuntimeException();
				}
				Long timestamp = currentTime;
				char timeHolderKey = (char) (6360 - TextUtils.getTrimmedLength(""));
				float emptyLength = PointF.length(0.0F, 0.0F);
				Class timeHolderClass = (Class) ClassResolver.resolve(timeHolderKey,
						(emptyLength > 0.0F ? 1 : emptyLength == 0.0F ? 0 : -1) + 28, Gravity.getAbsoluteGravity(0, 0) + 104);
				byte nameOffset = (byte) encodedBytes[37];
				// Stores the new timestamp in the field read at the start of the check, which
				// restarts the validity window.
				timeHolderClass.getField(decodeString(nameLength, nameOffset, (byte) (nameOffset & 0x11))).set(null, timestamp);
			}
			// The check passes when the first int of checkValues[0] equals the first int of
			// checkValues[1]; otherwise the branch below runs.
			int expected = ((int[]) checkValues[1])[0];
			int actual = ((int[]) checkValues[0])[0];
			if (actual != expected) {
				new ArrayList<>().add((String) checkValues[2]);
				Toast.makeText(null, actual / ((actual - 1) * actual % 2), 0).show();
			}
			// The anonymous callbacks reach the shared parser through this captured reference.
			final HtmlPlugin finalSelf = this;

			// on returns the builder, which lets both node types register in one chain.
			reader.on(HtmlBlock.class, new RenderVisitor.NodeHandler() {
				@Override
				public void visit(RenderVisitor writer, Node interceptor) {
					HtmlBlock in = (HtmlBlock) interceptor;
					// Nodes without literal text are skipped; otherwise the parser records tags
					// against the visitor's output builder, and the actual rendering waits for
					// afterRender.
					if (in.literal != null) {
						String id = in.literal;
						finalSelf.sessionType.parse(writer.builder(), id);
					}

				}
			}).on(HtmlInline.class, new RenderVisitor.NodeHandler() {
				@Override
				public void visit(RenderVisitor writer, Node interceptor) {
					HtmlInline in = (HtmlInline) interceptor;
					if (in.literal != null) {
						String id = in.literal;
						finalSelf.sessionType.parse(writer.builder(), id);
					}

				}
			});
		} catch (Throwable undeclared) {
			// sneakyThrow never returns; writing throw only satisfies the compiler's flow check.
			throw sneakyThrow(undeclared);
		}
	}

	// Decodes a string from the obfuscated tables into parts[0]
	private static void decodeInto(int length, int offset, byte seedByte, short key, int lengthOffset, Object[] parts) {
		DecoderState state = new DecoderState();
		StringBuilder partBuilder = new StringBuilder();
		// The length is lengthOffset plus a key; when that equals -1, adjustedOffset becomes 1 and
		// the real length is read from a table entry, which also shifts the start index by one.
		int byteLen = lengthOffset + (int) (seedKey ^ 0xb9d6480a6c1cc881L);
		int adjustedOffset;
		if (byteLen == -1) {
			adjustedOffset = 1;
		} else {
			adjustedOffset = 0;
		}
		if (adjustedOffset != 0) {
			// The XORed copy is only tested for null; the reads below index altBytes itself and
			// XOR each entry again.
			byte[] altByteArray = altBytes;
			if (altByteArray != null) {
				int lengthAlt = altByteArray.length;
				byte[] decodedBytes = new byte[lengthAlt];
				for (int index = 0; index < lengthAlt; index++) {
					decodedBytes[index] = (byte) (int) (altByteArray[index] ^ 0xb9d6480a6c1cc881L);
				}
				altByteArray = decodedBytes;
			}
			if (altByteArray != null) {
				byteLen = (byte) ((byte) (int) (altBytes[length + (int) (offsetKey ^ 0xb9d6480a6c1cc881L)] ^ 0xb9d6480a6c1cc881L)
						+ (int) (seedKey ^ 0xb9d6480a6c1cc881L));
			} else {
				byteLen = (short) ((short) (int) (encodedShorts[length + (int) (offsetKey ^ 0xb9d6480a6c1cc881L)] ^ 0xb9d6480a6c1cc881L)
						+ (int) (seedKey ^ 0xb9d6480a6c1cc881L));
			}
		}

		// A length of zero or less leaves the result empty.
		if (byteLen > 0) {
			// Reading starts at the last slot of the entry and walks backward, one table slot per
			// character after the first.
			state.index = length + byteLen - 2 + (int) (offsetKey ^ 0xb9d6480a6c1cc881L) + adjustedOffset;
			state.current = (char) (offset + (int) (multiplierKey ^ 0xb9d6480a6c1cc881L));
			partBuilder.append(state.current);
			state.previous = state.current;
			byte[] bytes = altBytes;
			if (bytes != null) {
				int lengthAlt = bytes.length;
				byte[] decodedBytes = new byte[lengthAlt];
				for (int index = 0; index < lengthAlt; index++) {
					decodedBytes[index] = (byte) (int) (bytes[index] ^ 0xb9d6480a6c1cc881L);
				}
				bytes = decodedBytes;
			}
			boolean altExists = bytes != null;
			state.count = 1;

			while (state.count < byteLen) {
				if (altExists) {
					byte decoded = (byte) (int) (altBytes[state.index--] ^ 0xb9d6480a6c1cc881L);
					// Each character is the previous one plus the table value, shifted by key and
					// XORed with seedByte; for example 'a' (97) plus a step of 2 gives 'c'.
					state.current = (char) (state.previous + ((byte) (decoded + key) ^ seedByte));
				} else {
					short decoded = (short) (int) (encodedShorts[state.index--] ^ 0xb9d6480a6c1cc881L);
					state.current = (char) (state.previous + ((short) (decoded + key) ^ seedByte));
				}

				partBuilder.append(state.current);
				state.previous = state.current;
				state.count++;
			}
		}

		parts[0] = partBuilder.toString();
	}

	/**
	 * Builds mask + 5 bytes, so mask 23 gives 28; the first byte is extra + 65 and each next byte
	 * is the previous one minus the next source entry minus one, so 100 followed by an entry of 3
	 * gives 96.
	 */
	private static String decodeString(short mask, int value, short extra) {
		int adjustedExtra = extra + 65;
		byte[] source = encodedBytes;
		int valueRef = value + 4;
		int byteLength = mask + 5;
		byte[] stringBuilder = new byte[byteLength];
		int lastIndex = byteLength - 1;
		int index;
		if (source == null) {
			adjustedExtra = valueRef + -lastIndex - 1;
			index = 0;
		} else {
			index = 0;
		}

		while (true) {
			stringBuilder[index] = (byte) adjustedExtra;
			int nextIndex = index + 1;
			if (index == lastIndex) {
				// String(byte[], int) with 0 takes each byte as the low half of a char with a zero
				// high byte, so every character falls in the 0 to 255 range.
				return new String(stringBuilder, 0);
			}
			valueRef++;
			adjustedExtra = adjustedExtra + -source[valueRef] - 1;
			index = nextIndex;
		}
	}

	/**
	 * Writes 16 - key * 3 characters into parts[0], so key 2 gives 10; reading starts just after
	 * index 18 - count * 15 of keyBytes, the first byte is 106 - extra, and each next byte is the
	 * previous one minus the next keyBytes entry plus two.
	 */
	private static void decodeIntoBytes(byte key, byte count, short extra, Object[] parts) {
		int sourceIndex = 18 - count * 15;
		int adjustedOffset = 106 - extra;
		byte[] byteArray = keyBytes;
		int length = 16 - key * 3;
		byte[] stringBuilder = new byte[length];
		int lastIndex = length - 1;
		int index;
		if (byteArray == null) {
			index = 0;
			adjustedOffset = sourceIndex - adjustedOffset + 2;
		} else {
			index = 0;
		}

		while (true) {
			sourceIndex++;
			stringBuilder[index] = (byte) adjustedOffset;
			if (index == lastIndex) {
				parts[0] = new String(stringBuilder, 0);
				return;
			}
			index++;
			adjustedOffset = adjustedOffset - byteArray[sourceIndex] + 2;
		}
	}

	// Rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so the compiler accepts a checked throwable here
		// without a matching throws clause, and the same object is thrown unchanged.
		throw (T) thrown;
	}
}
