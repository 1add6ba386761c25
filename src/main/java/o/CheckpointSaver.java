/*
 * Maps a "has changes" flag to whether a checkpoint was written. False skips saving and yields
 * false; true creates the checkpoint folder if it is absent, saves the document's checkpoint to
 * the manager's file, and yields true.
 */
package o;

import com.pspdfkit.utils.PdfLog;

public final class CheckpointSaver implements Function {
    private CheckpointManager holder;

    public CheckpointSaver(CheckpointManager manager) {
        this.holder = manager;
    }

    @Override
    public final Object apply(Object hasChanges) {
        CheckpointManager manager = this.holder;
        // The input must be a non-null Boolean; any other value makes this cast or unboxing throw.
        if (!(Boolean) hasChanges) {
            String tag = "";
            PdfLog.d(tag, "Latest changes already saved.", new Object[0]);
            return Boolean.valueOf(false);
        }
        PdfLog.d("", "Saving checkpoint to file %s.", manager.checkpointFile.getPath());
        if (!manager.checkpointFolder.exists()) {
            PdfLog.d("", "Creating %s folder.", manager.checkpointFolderPath);
            // mkdir creates only the final directory, so the parent of the checkpoint folder must
            // already exist for the save below to succeed.
            manager.checkpointFolder.mkdir();
        }
        manager.document.i().saveCheckpoint(manager.checkpointFile.getPath());
        return Boolean.valueOf(true);
    }
}
