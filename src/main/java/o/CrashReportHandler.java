/*
 * Builds Crashlytics report structures from crash and log data, writes them through ReportStore
 * and later sends the stored reports. persistEvent captures an event through the builder factory,
 * enriches it with the session log and sorted key/value attributes, and stores it, flagging the
 * event type "crash" as high priority. persistLogs turns report files into a files payload written
 * under the session's directory. sendReports loads each stored report and sends it through
 * ReportSender, adding a continuation on the given executor. toAppExitInfo copies an Android
 * ApplicationExitInfo, including its trace text, into the report form.
 */
package o;

import android.app.ApplicationExitInfo;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public final class CrashReportHandler {
    private final ReportSender reportSender;
    final ReportStore reportStore;
    final ReportBuilderFactory reportBuilderFactory;
    final ReportMetadata metadata;
    private final SessionInfo sessionInfo;

    CrashReportHandler(ReportBuilderFactory builderFactory, ReportStore store,
                       ReportSender sender, SessionInfo session, ReportMetadata reportMetadata) {
        reportBuilderFactory = builderFactory;
        reportStore = store;
        reportSender = sender;
        sessionInfo = session;
        metadata = reportMetadata;
    }

    public final void persistLogs(String sessionId, List<ReportFile> reportFiles) {
        List<CrashlyticsReport.FilesPayload.File> logList = new ArrayList<>();
        // Files whose toPayloadFile returns null are dropped, so an empty input still produces a
        // payload with no files.
        for (ReportFile reportFile : reportFiles) {
            CrashlyticsReport.FilesPayload.File log = reportFile.toPayloadFile();
            if (log != null) {
                logList.add(log);
            }
        }
        ReportStore store = reportStore;
        CrashlyticsReport.FilesPayload payload = CrashlyticsReport.FilesPayload.builder()
                .setFiles(new ImmutableList<>(logList))
                .build();
        // The target path is sessionsDir/sessionId/report, and reportsDir and the session id are
        // passed along to the static writer.
        ReportStore.writeReport(new File(new File(store.sessionsDir, sessionId), "report"),
                store.reportsDir, payload, sessionId);
    }

    /**
     * The returned task completes when every send and its continuation finish. With no stored
     * reports, Tasks.whenAll on an empty list completes at once. Each continuation is a
     * SendReportContinuation bound to this handler and runs on the given executor.
     */
    public final Task<Void> sendReports(Executor executor) {
        List<Report> reports = reportStore.loadReports();
        List<Task<?>> tasks = new ArrayList<>();
        for (Report report : reports) {
            tasks.add(reportSender.sendReport(report).continueWith(executor,
                    new SendReportContinuation(this)));
        }
        return Tasks.whenAll(tasks);
    }

    static CrashlyticsReport.Session.Event enrichEvent(
            CrashlyticsReport.Session.Event event, SessionInfo sessionInfo,
            ReportMetadata metadata) {
        // The changes are made on a builder copy. If the log content is null, the event keeps its
        // existing log and only a warning is logged.
        CrashlyticsReport.Session.Event.Builder builder = event.toBuilder();
        String logContent = sessionInfo.log.readContent();
        if (logContent != null) {
            builder.setLog(
                    CrashlyticsReport.Session.Event.Log.builder()
                            .setContent(logContent)
                            .build());
        } else {
            Logger.logWarning();
        }
        List<CrashlyticsReport.CustomAttribute> contextKeysList =
                sortedCustomAttributes(metadata.customKeys.getKeys());
        List<CrashlyticsReport.CustomAttribute> internalKeysList =
                sortedCustomAttributes(metadata.internalKeys.getKeys());
        // App attributes are replaced when custom keys or internal keys exist.
        if (!contextKeysList.isEmpty() || !internalKeysList.isEmpty()) {
            // When only one map has entries, the other list is still set as empty. Any value the
            // event's app held for it is therefore replaced.
            builder.setApp(event.getApp()
                    .toBuilder()
                    .setCustomAttributes(new ImmutableList<>(contextKeysList))
                    .setInternalKeys(new ImmutableList<>(internalKeysList))
                    .build());
        }
        return builder.build();
    }

    final void persistEvent(Throwable throwable, Thread thread, String sessionId,
                            String eventType, long timestamp, boolean shouldWriteUncheckedAsFatal) {
        // The match is exact and case-sensitive, so only the type "crash" is stored as high
        // priority.
        boolean isHighPriority = eventType.equals("crash");
        CrashlyticsReport.Session.Event event = reportBuilderFactory
                .captureEvent(throwable, thread, eventType, timestamp,
                        shouldWriteUncheckedAsFatal);
        reportStore.persistEvent(
                enrichEvent(event, sessionInfo, metadata), sessionId, isHighPriority);
    }

    private static List<CrashlyticsReport.CustomAttribute> sortedCustomAttributes(
            Map<String, String> attributesMap) {
        ArrayList<CrashlyticsReport.CustomAttribute> attributes = new ArrayList<>();
        attributes.ensureCapacity(attributesMap.size());
        for (Map.Entry<String, String> entry : attributesMap.entrySet()) {
            attributes.add(
                    CrashlyticsReport.CustomAttribute.builder()
                            .setKey(entry.getKey())
                            .setValue(entry.getValue())
                            .build());
        }
        Collections.sort(attributes, new CustomAttributeComparator());
        return attributes;
    }

    static CrashlyticsReport.AppExitInfo toAppExitInfo(ApplicationExitInfo input) {
        String trace = null;
        try {
            // If getTraceInputStream returns null, building the InputStreamReader throws
            // NullPointerException. That is caught like an IOException, so the trace stays null
            // while every other field is still copied.
            trace = readStream(input.getTraceInputStream());
        } catch (IOException | NullPointerException e) {
            Logger.logWarning();
        }
        return CrashlyticsReport.AppExitInfo.builder()
                .setImportance(input.getImportance())
                .setProcessName(input.getProcessName())
                .setReason(input.getReason())
                .setTimestamp(input.getTimestamp())
                .setPid(input.getPid())
                .setPss(input.getPss())
                .setRss(input.getRss())
                .setTrace(trace)
                .build();
    }

    private static String readStream(InputStream inputStream) throws IOException,
            NullPointerException {
        StringBuilder stringBuilder = new StringBuilder();
        Charset charset = StandardCharsets.UTF_8;
        try (Reader reader = new BufferedReader(new InputStreamReader(inputStream,
                Charset.forName(charset.name())))) {
            int nextChar;
            while ((nextChar = reader.read()) != -1) {
                stringBuilder.append((char) nextChar);
            }
        }
        return stringBuilder.toString();
    }
}
