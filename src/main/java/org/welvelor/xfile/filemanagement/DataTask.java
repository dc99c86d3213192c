/*
 * Runs file operations in the background (copy, move, delete, rename, attribute changes, download,
 * pack and unpack), keeps their progress figures and asks the user about name conflicts and
 * failures. Each public entry method first shows a progress window on the UI thread and waits for
 * it, then posts a task object onto the worker queue. Per-item methods such as copyItem and
 * deleteItem share one OperationResult, currentResult, and stop when its status is CANCELLED.
 * Nested children run through processTask, which retries on failure. The text builders turn the
 * counters into the lines the progress window shows, and finish ends the run.
 */
package org.welvelor.xfile.filemanagement;

import android.content.Context;
import android.content.res.Resources;
import android.media.MediaScannerConnection;

import java.text.DecimalFormat;

import org.welvelor.xfile.R;
import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.XFile;
import org.welvelor.xfile.box.ArchiveData;
import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.box.FileKind;
import org.welvelor.xfile.box.LocalFile;
import org.welvelor.xfile.imagecache.BooleanFlag;
import org.welvelor.xfile.imagecache.WorkerThread;
import org.welvelor.xfile.windows.MessageWindow;
import org.welvelor.xfile.windows.MessageType;

public final class DataTask {
    /**
     * Returned by isRunning. It is set to true in the constructor and never changed in this class.
     */
    boolean alive;
    /**
     * Set while a conflict or problem dialog posted by this class is waiting for an answer.
     * isFinished sleeps as long as it is true, and it is volatile because the worker polls it
     * while another thread clears it.
     */
    public volatile boolean busy;
    public boolean ready;
    public MessageWindow messageWindow;
    /**
     * Set by showMessageAndWait, which spins in 5 ms sleeps until it becomes false again.
     */
    boolean pending;
    String currentName;
    Resources resources;
    /**
     * Until this is set by markStarted, getProgressText shows only the "preparing" text and
     * getDetailsText returns an empty string.
     */
    boolean started;
    DataService service;
    Context context;
    /**
     * Set by finish. isFinished does not read it; it tests for a CANCELLED status instead.
     */
    boolean finished;
    /**
     * Shared outcome of the whole run. Every item method returns it once the run is cancelled, and
     * processTask copies each child result into it.
     */
    OperationResult currentResult;
    /**
     * When false, no dialogs are shown. Directory conflicts merge, file conflicts overwrite, and
     * the first failure in processTask aborts the run.
     */
    private boolean threaded;
    private Thread worker;
    /**
     * Holds only the last runnable passed to postTask, so one posted earlier and not yet taken is
     * replaced.
     */
    Runnable pendingTask;
    BooleanCallback listener;
    /**
     * While true, an existing target directory is merged into without asking. When applyToAll is
     * true, it is reset after each directory, so the next one asks again.
     */
    public boolean overwriteAll;
    public boolean applyToAll;
    /**
     * 1 makes the progress texts count bytes; any other value counts items.
     */
    int progressMode;
    /**
     * When true, conflictAction is reset to 0 after each file, so the next conflict asks again.
     * When false, the chosen action stays for the rest of the run.
     */
    public boolean applyToAllDefault;
    int totalCount;
    int doneCount;
    /**
     * The answer promptChoice returns: a RunState value that processTask stores as the new
     * progress state.
     */
    int result;
    /**
     * File conflict choice: 0 asks the user, 1 deletes the target first, 2 renames the existing
     * target to a free name, 3 writes under a free name, 4 skips the item and 5 cancels. For
     * directories, only 5 is checked here.
     */
    public int conflictAction;
    int dialogId;
    /**
     * Divisor for the remaining time in byte mode. Zero makes the estimate -1, which is shown as
     * "estimating".
     */
    int bytesPerSecond;
    long totalBytes;
    long doneBytes;
    /**
     * Cumulative byte count last reported for the current item by addProgress. nextItem resets it
     * to 0.
     */
    long lastBytes;
    /**
     * A negative value means no rate is known yet. getProgressText then shows the "estimating"
     * text instead of a duration.
     */
    long remainingSeconds;
    float percent;
    float elementsPerSecond;
    WorkerThread taskQueue;
    MediaScannerConnection scanner;
    /**
     * When true, promptChoice returns the stored result without showing a dialog. This repeats an
     * earlier answer for every later failure.
     */
    boolean resultReady;

    DataTask(DataService service, boolean threaded) {
        this.service = service;
        this.context = service.getBaseContext();
        this.alive = true;
        this.resources = service.getResources();
        this.threaded = threaded;
        this.currentResult = OperationResult.success();
        this.taskQueue = new WorkerThread(null, false);
        // The flag starts set and is handed to the scan listener. The constructor below waits
        // until it is cleared.
        BooleanFlag flag = new BooleanFlag();
        flag.setFlag();
        this.scanner = new MediaScannerConnection(service, new MediaScanListener(this, flag));
        this.scanner.connect();
        // The progress updater thread starts before the wait, while the task queue starts only
        // after it.
        new ProgressUpdater(this).start();
        // The wait happens only if the flag is still set when checked, so an earlier clear does
        // not block. An interrupt also ends the wait.
        synchronized (flag) {
            try {
                if (flag.isFlagSet()) {
                    flag.wait();
                }
            } catch (InterruptedException ignored) {}
        }
        // Starting the queue last means no posted operation runs before the scanner wait above has
        // ended.
        this.taskQueue.start();
    }

    /**
     * Renames one item into its own parent. A name already taken needs the problem dialog to
     * return 1, and any other answer cancels. Success advances the item counter; failure attaches
     * the renaming error text and the file to the result.
     */
    OperationResult renameItem(Data file, String newName) {
        String name = file.getName();
        file.getParent().getPath();
        this.currentName = name;
        OperationResult outcome;
        // Once the run is cancelled, every item method returns the shared result without touching
        // the file.
        if (this.isFinished()) {
            outcome = this.currentResult;
        } else {
            outcome = OperationResult.success();
            Data parent = file.getParent();
            if (parent != null) {
                Data existing = parent.resolveChild(newName);
                if (existing != null && existing.exists()) {
                    // Only the answer 1 goes ahead with the rename and replaces the existing item.
                    // Every other answer marks the outcome as cancelled.
                    if (MessageWindow.showProblemDialog(XFile.getInstance()) != 1) {
                        outcome.setStatus(ErrorCode.CANCELLED);
                    } else {
                        outcome.copyFrom(file.rename(this, newName));
                    }
                } else {
                    outcome.copyFrom(file.rename(this, newName));
                }
            } else {
                outcome.setStatus(ErrorCode.NO_PARENT);
            }
            if (outcome.isSuccess()) {
                this.nextItem();
            } else {
                outcome.setEntry(R.string.renaming_error, file);
            }
        }
        return outcome;
    }

    /**
     * Copies one file, or a directory tree, into targetDir. For a directory, it handles an
     * existing target, then copies each child through processTask, stopping at the first child
     * that fails. For a file, it applies conflictAction, then transfers the data and advances the
     * counter on success.
     */
    OperationResult copyItem(Data source, Data targetDir) {
        String name = source.getName();
        source.getParent().getPath();
        targetDir.getPath();
        this.currentName = name;
        OperationResult outcome;
        if (this.isFinished()) {
            outcome = this.currentResult;
        } else if (source.isDirectory()) {
            outcome = OperationResult.success();
            Data target = targetDir.resolveChild(source.getName());
            XFile.log("DataTask.dir -> " + (target == null ? "null" : "not null"));
            // checkExisting may open a dialog and set busy. The isFinished call right after it
            // waits until the answer is in, so conflictAction and overwriteAll are read only after
            // the user has chosen.
            if (!this.overwriteAll && target.exists()) {
                this.checkExisting(source.getName());
                if (this.isFinished()) {
                    return this.currentResult;
                }
            }
            if (this.conflictAction == 5) {
                outcome = OperationResult.canceled();
            } else {
                // The directory is filled only if it may be overwritten (merged into) or did not
                // exist and creating it succeeds. Otherwise the children are skipped without an error.
                if (this.overwriteAll && target.isDirectory() || !target.exists() && target.mkdir().isSuccess()) {
                    Data[] children = source.listChildren();
                    if (children != null) {
                        for (Data child : children) {
                            // Each child runs as its own operation, so a failing child can be
                            // retried from the problem dialog. A failure that is not retried ends
                            // the loop, and the result stays in currentResult.
                            if (!this.processTask(new CopyChildOperation(this, child, target)).isSuccess()) {
                                break;
                            }
                        }
                    }
                }
                if (this.applyToAll) {
                    this.overwriteAll = false;
                }
            }
        } else {
            Data target = targetDir.resolveChild(source.getName());
            if (target.exists()) {
                // Only an undecided action asks the user. A kept choice from an earlier item is
                // applied again without a dialog.
                if (this.conflictAction == 0) {
                    this.resolveNameConflict(source.getName());
                }
                if (this.isFinished()) {
                    return this.currentResult;
                }
                switch (this.conflictAction) {
                    case 1:
                        outcome = target.delete();
                        if (!outcome.isSuccess()) {
                            return outcome;
                        }
                        break;
                    case 2:
                        // The existing target is moved aside to a free name, such as "a.txt" to "a
                        // (2).txt". The new copy then takes the original name, and the rename
                        // result is not checked.
                        targetDir.resolveChild(source.getName()).rename(this, this.findFreeName(targetDir, target.getName()));
                        break;
                    case 3:
                        // 3 writes the new file under a free name and leaves the existing one.
                        target = targetDir.resolveChild(this.findFreeName(targetDir, target.getName()));
                        break;
                    case 4:
                        if (this.applyToAllDefault) {
                            this.conflictAction = 0;
                        }
                        return OperationResult.success();
                    case 5:
                        return OperationResult.canceled();
                    default:
                        break;
                }
            }
            // Also runs when there was no conflict, so a per-item choice does not carry over to
            // the next file.
            if (this.applyToAllDefault) {
                this.conflictAction = 0;
            }
            XFile.log("Copy operation: " + source.getPath() + " -> " + targetDir.getPath());
            outcome = source.transferTo(this, target);
            if (outcome.isSuccess()) {
                this.nextItem();
            } else {
                outcome.setEntry(R.string.copying_error, source);
            }
        }
        return outcome;
    }

    /**
     * Runs on the UI thread via ShowProgressWindowRunnable. It keeps the window and its id so
     * later updates and the thread state listener refer to this one dialog.
     */
    void showProgressWindow(int titleId) {
        this.messageWindow = new MessageWindow(XFile.getInstance(), titleId, R.string.preparing, MessageType.EXPANDABLE_PROGRESS);
        this.dialogId = this.messageWindow.windowId;
        this.messageWindow.setIcon(null);
        this.messageWindow.setMessageEventListener(new ThreadStateListener(this));
        this.messageWindow.showCentered();
    }

    /**
     * Ends the run and reports it. A cancelled outcome counts as neither failed nor successful,
     * and only other non-success statuses count as failed. After the scanner is disconnected,
     * scanMedia does nothing more because it checks the connection first.
     */
    void finish(OperationResult outcome) {
        boolean failed = false;
        XFile.log("Finishing DataTask.");
        boolean cancelled = outcome.getStatus() == ErrorCode.CANCELLED;
        if (!outcome.isSuccess() && !cancelled) {
            failed = true;
        }
        this.finished = true;
        this.scanner.disconnect();
        Workspace.getInstance().dispatchPause();
        XFile.log("DataTask operation has finished: " + (failed ? "error" : "success"));
        // The UI handler gets both flags and the outcome, so it can tell error, cancel and success
        // apart. Cleanup is posted to the worker afterwards.
        Workspace.runOnUiThread(new FinishHandler(this, failed, cancelled, outcome), true);
        this.postTask(new CleanupTask(this));
    }

    /**
     * Deletes bottom-up: each child goes through processTask before the item itself. If a child
     * fails and is not retried, the shared result is returned and the parent is left in place. A
     * failed delete of the item gets no error entry here.
     */
    OperationResult deleteItem(Data file) {
        String name = file.getName();
        file.getParent().getPath();
        this.currentName = name;
        OperationResult outcome;
        if (this.isFinished()) {
            outcome = this.currentResult;
        } else {
            outcome = OperationResult.success();
            if (file.isDirectory()) {
                Data[] children = file.listChildren();
                if (children != null) {
                    for (Data child : children) {
                        if (!this.processTask(new DeleteChildOperation(this, child)).isSuccess()) {
                            return this.currentResult;
                        }
                    }
                }
            }
            outcome = file.delete();
            if (outcome.isSuccess()) {
                this.nextItem();
            }
        }
        return outcome;
    }

    /**
     * Moves one file, or a directory, into targetDir. A directory is moved by a single
     * MoveDirectoryOperation through processTask, and its result is the shared currentResult.
     * Files follow the same conflict rules as copyItem.
     */
    OperationResult moveItem(Data source, Data targetDir) {
        String name = source.getName();
        source.getParent().getPath();
        targetDir.getPath();
        this.currentName = name;
        OperationResult outcome;
        if (this.isFinished()) {
            outcome = this.currentResult;
        } else if (source.isDirectory()) {
            Data target = targetDir.resolveChild(source.getName());
            if (!this.overwriteAll && target.exists()) {
                this.checkExisting(target.getName());
                if (this.isFinished()) {
                    return this.currentResult;
                }
            }
            if (this.conflictAction == 5) {
                outcome = OperationResult.canceled();
            } else {
                // An existing directory that may not be overwritten is skipped. The shared result
                // is still returned, so an earlier status stays as it was.
                if (this.overwriteAll || !target.exists()) {
                    this.processTask(new MoveDirectoryOperation(this, source, target));
                }
                if (this.applyToAll) {
                    this.overwriteAll = false;
                }
                if (this.currentResult != null) {
                    outcome = this.currentResult;
                } else {
                    outcome = OperationResult.errorWithCause(new Exception("Null"));
                }
            }
        } else {
            Data target = targetDir.resolveChild(source.getName());
            if (target.exists()) {
                if (this.conflictAction == 0) {
                    this.resolveNameConflict(source.getName());
                }
                if (this.isFinished()) {
                    return this.currentResult;
                }
                switch (this.conflictAction) {
                    case 1:
                        outcome = target.delete();
                        if (!outcome.isSuccess()) {
                            return outcome;
                        }
                        break;
                    case 2:
                        targetDir.resolveChild(source.getName()).rename(this, this.findFreeName(targetDir, target.getName()));
                        break;
                    case 3:
                        if (this.applyToAllDefault) {
                            this.conflictAction = 0;
                        }
                        // Moves straight to a free name such as "a (2).txt" and returns that
                        // result. nextItem is not called, and no moving error entry is attached
                        // here.
                        return source.moveTo(this, targetDir.resolveChild(this.findFreeName(targetDir, target.getName())));
                    case 4:
                        if (this.applyToAllDefault) {
                            this.conflictAction = 0;
                        }
                        return OperationResult.success();
                    case 5:
                        return OperationResult.canceled();
                    default:
                        break;
                }
            }
            if (this.applyToAllDefault) {
                this.conflictAction = 0;
            }
            XFile.log("Move operation: " + source.getPath() + " -> " + targetDir.getPath());
            outcome = source.moveTo(this, target);
            if (outcome.isSuccess()) {
                this.nextItem();
            } else {
                outcome.setEntry(R.string.moving_error, source);
            }
        }
        return outcome;
    }

    /**
     * Switches the progress texts from the "preparing" text to live figures. The current name is
     * cleared until the next item sets it.
     */
    void markStarted() {
        this.started = true;
        this.currentName = "";
    }

    /**
     * Works like copyItem, with one difference in the directory case. A cancel after the
     * existing-directory dialog returns the still successful local outcome, and a failed mkdir
     * becomes the returned outcome.
     */
    OperationResult downloadItem(Data source, Data targetDir) {
        String name = source.getName();
        source.getParent().getPath();
        targetDir.getPath();
        this.currentName = name;
        OperationResult outcome;
        if (this.isFinished()) {
            outcome = this.currentResult;
        } else if (source.isDirectory()) {
            outcome = OperationResult.success();
            Data target = targetDir.resolveChild(source.getName());
            if (!this.overwriteAll && target.exists()) {
                this.checkExisting(source.getName());
                if (this.isFinished()) {
                    return outcome;
                }
            }
            if (this.conflictAction == 5) {
                outcome = OperationResult.canceled();
            } else {
                // The mkdir result is kept in outcome, so a directory that cannot be created is
                // reported. A merge into an existing directory leaves outcome successful.
                if (this.overwriteAll && target.isDirectory() || !target.exists() && (outcome = target.mkdir()).isSuccess()) {
                    Data[] children = source.listChildren();
                    if (children != null) {
                        for (Data child : children) {
                            if (!this.processTask(new DownloadChildOperation(this, child, target)).isSuccess()) {
                                break;
                            }
                        }
                    }
                }
                if (this.applyToAll) {
                    this.overwriteAll = false;
                }
            }
        } else {
            Data target = targetDir.resolveChild(source.getName());
            if (target.exists()) {
                if (this.conflictAction == 0) {
                    this.resolveNameConflict(source.getName());
                }
                if (this.isFinished()) {
                    return this.currentResult;
                }
                switch (this.conflictAction) {
                    case 1:
                        outcome = target.delete();
                        if (!outcome.isSuccess()) {
                            return outcome;
                        }
                        break;
                    case 2:
                        targetDir.resolveChild(source.getName()).rename(this, this.findFreeName(targetDir, target.getName()));
                        break;
                    case 3:
                        // 3 writes the new file under a free name and leaves the existing one.
                        target = targetDir.resolveChild(this.findFreeName(targetDir, target.getName()));
                        break;
                    case 4:
                        if (this.applyToAllDefault) {
                            this.conflictAction = 0;
                        }
                        return OperationResult.success();
                    case 5:
                        return OperationResult.canceled();
                    default:
                        break;
                }
            }
            if (this.applyToAllDefault) {
                this.conflictAction = 0;
            }
            XFile.log("Download operation: " + source.getPath() + " -> " + targetDir.getPath());
            outcome = source.transferTo(this, target);
            if (outcome.isSuccess()) {
                this.nextItem();
            } else {
                outcome.setEntry(R.string.downloading_error, source);
            }
        }
        return outcome;
    }

    /** Appends " (n)" before the extension until the directory has no child of that name. */
    private String findFreeName(Data directory, String name) {
        // Starting at 1 and incrementing before building a candidate makes the first alternative "
        // (2)". For example, "photo.jpg" tries "photo (2).jpg", then "photo (3).jpg".
        int index = 1;
        String candidate = name;
        // The loop never ends while resolveChild returns null.
        while (directory.resolveChild(candidate).exists()) {
            index++;
            if (name.contains(".")) {
                // The last dot splits the extension, so "a.tar.gz" becomes "a.tar (2).gz". A name
                // that starts with its only dot, such as ".cfg", becomes " (2).cfg".
                int dot = name.lastIndexOf('.');
                candidate = name.substring(0, dot) + " (" + index + ")" + name.substring(dot);
                continue;
            }
            candidate = name + " (" + index + ")";
        }
        return candidate;
    }

    /**
     * Builds the main progress lines: current item, done out of total, percent and remaining time.
     * As a side effect it updates percent and remainingSeconds, which other readers of those
     * fields then see.
     */
    String getProgressText() {
        String text;
        if (!this.started) {
            text = XFile.getInstance().getString(R.string.preparing);
        } else {
            String header = XFile.getInstance().getString(R.string.now) + ": " + this.currentName + "\n"
                    + XFile.getInstance().getString(R.string.total_progress) + ": ";
            String progress;
            if (this.progressMode == 1) {
                if (this.totalBytes != 0L) {
                    // Percent is a fraction from 0 to 1. A zero total shows 0 % instead of
                    // dividing by zero.
                    this.percent = (float) this.doneBytes / this.totalBytes;
                } else {
                    this.percent = 0.0F;
                }
                progress = header + Workspace.formatSize(this.doneBytes) + " " + XFile.getInstance().getString(R.string.out_of) + " "
                        + Workspace.formatSize(this.totalBytes);
                if (this.bytesPerSecond != 0) {
                    // Integer division drops the fraction. For example, 10 000 bytes left at 3 000
                    // B/s gives 3 seconds.
                    this.remainingSeconds = (this.totalBytes - this.doneBytes) / this.bytesPerSecond;
                } else {
                    this.remainingSeconds = -1L;
                }
            } else {
                if (this.totalCount != 0) {
                    this.percent = (float) this.doneCount / this.totalCount;
                } else {
                    this.percent = 0.0F;
                }
                progress = header + this.doneCount + " " + XFile.getInstance().getString(R.string.out_of) + " " + this.totalCount;
                if (this.elementsPerSecond != 0.0F) {
                    this.remainingSeconds = (long) ((this.totalCount - this.doneCount) / this.elementsPerSecond);
                } else {
                    this.remainingSeconds = -1L;
                }
            }
            // Scaling by 10 000, truncating and dividing by 100 keeps two decimals without
            // rounding. For example, 1 of 3 done gives 0.33333, then 3333, then 33.33 %.
            StringBuilder builder = new StringBuilder().append(progress).append(" (").append((int) (this.percent * 10000.0F) / 100.0F)
                    .append("%)\n").append(XFile.getInstance().getString(R.string.remaining_time)).append(": ");
            long seconds = this.remainingSeconds;
            String remaining;
            if (seconds < 0L) {
                remaining = XFile.getInstance().getString(R.string.estimating);
            } else {
                // Splits the seconds into years of 365 days, days, hours, minutes and seconds. For
                // example, 3725 s gives 5 s, 62 min, that is 2 min and 1 h. Zero parts are left
                // out, so an estimate of 0 seconds yields an empty duration.
                int secondPart = (int) (seconds % 60L);
                long totalMinutes = seconds / 60L;
                int minutePart = (int) (totalMinutes % 60L);
                long totalHours = totalMinutes / 60L;
                int hourPart = (int) (totalHours % 24L);
                long totalDays = totalHours / 24L;
                int dayPart = (int) (totalDays % 365L);
                int years = (int) (totalDays / 365L);
                String withYears;
                if (years == 0) {
                    withYears = "";
                } else {
                    withYears = years + " " + XFile.getInstance().getResources().getQuantityString(R.plurals.years, years);
                }
                String withDays = withYears + (withYears.length() != 0 ? " " : "")
                        + (dayPart == 0 ? "" : dayPart + " " + XFile.getInstance().getResources().getQuantityString(R.plurals.days, dayPart));
                String withHours = withDays + (withDays.length() != 0 ? " " : "")
                        + (hourPart == 0 ? "" : hourPart + " " + XFile.getInstance().getResources().getQuantityString(R.plurals.hours, hourPart));
                String withMinutes = withHours + (withHours.length() != 0 ? " " : "")
                        + (minutePart == 0 ? "" : minutePart + " " + XFile.getInstance().getResources().getQuantityString(R.plurals.minutes, minutePart));
                remaining = withMinutes + (withMinutes.length() != 0 ? " " : "")
                        + (secondPart == 0 ? "" : secondPart + " " + XFile.getInstance().getResources().getQuantityString(R.plurals.seconds, secondPart));
            }
            text = builder.append(remaining).toString();
        }
        return text;
    }

    /**
     * Second block of the progress window: total size and byte speed, or item count and item rate.
     * It is empty before markStarted.
     */
    String getDetailsText() {
        String text;
        if (this.started) {
            if (this.progressMode == 1) {
                StringBuilder builder = new StringBuilder().append(XFile.getInstance().getString(R.string.size)).append(": ")
                        .append(Workspace.formatSize(this.totalBytes)).append("\n")
                        .append(XFile.getInstance().getString(R.string.speed)).append(": ");
                long speed = this.bytesPerSecond;
                String speedText;
                if (speed <= 0L) {
                    speedText = "0 B/s";
                } else {
                    String[] units = {"B/s", "KB/s", "MB/s", "GB/s", "TB/s"};
                    // The unit index is the whole part of log base 1024 of the speed. For example,
                    // 1536 B/s gives index 1, and 1536 / 1024 is formatted as "1.5 KB/s".
                    int unitIndex = (int) (Math.log10(speed) / Math.log10(1024.0));
                    speedText = new DecimalFormat("#,##0.#").format(speed / Math.pow(1024.0, unitIndex)) + " " + units[unitIndex];
                }
                text = builder.append(speedText).toString();
            } else {
                StringBuilder builder = new StringBuilder().append(XFile.getInstance().getString(R.string.number)).append(": ")
                        .append(this.totalCount).append("\n").append(XFile.getInstance().getString(R.string.speed)).append(": ");
                float rate = this.elementsPerSecond;
                // The rate is truncated to hundredths and split into parts. For example, 2.5
                // items/s becomes 250, so whole is 2 and fraction is 50, shown as "2,50". A rate
                // of 0.05 gives fraction 5, padded to ",05".
                int whole = (int) (rate * 100.0F) / 100;
                int fraction = (int) (rate * 100.0F) % 100;
                String fractionText = "";
                String unit;
                if (fraction != 0) {
                    fractionText = fraction < 10 ? ",0" + fraction : "," + fraction;
                    // The plural form follows the fraction digits when there are any, and the
                    // whole part otherwise.
                    unit = XFile.getInstance().getResources().getQuantityString(R.plurals.elements_per_second, fraction);
                } else {
                    unit = XFile.getInstance().getResources().getQuantityString(R.plurals.elements_per_second, whole);
                }
                text = builder.append(whole + fractionText + " " + unit).toString();
            }
        } else {
            text = "";
        }
        return text;
    }

    final boolean isRunning() {
        return this.alive;
    }

    /**
     * Only non-directory local files are handed to the media scanner, and only while its
     * connection is up. Calls made after finish has disconnected it are dropped.
     */
    public final void scanMedia(Data file) {
        if ((file instanceof LocalFile) && !file.isDirectory() && this.scanner.isConnected()) {
            this.scanner.scanFile(file.getPath(), file.getMimeType());
        }
    }

    public final void setListener(BooleanCallback listener) {
        this.listener = listener;
    }

    public final void copyFiles(Data destination, Data... sources) {
        // Read-only and virtual destinations are refused with an error dialog before any window is
        // shown or task posted. moveFiles checks the same; the other entry points do not.
        if (destination.getType() == FileKind.READ_ONLY || destination.getType() == FileKind.VIRTUAL) {
            MessageWindow.showCause(R.string.copying_error, R.string.copying_to_wrong_location);
        } else {
            // Blocks the caller until the progress window is shown, so the posted task can count
            // on messageWindow being set.
            showMessageAndWait(R.string.copying_title);
            taskQueue.post(new CopyTaskRunnable(this, sources, destination));
        }
    }

    public final void runDebug() {
        showMessageAndWait(R.string.debug);
        taskQueue.post(new TestTask(this));
    }

    public final void moveFiles(Data destination, Data... sources) {
        if (destination.getType() == FileKind.READ_ONLY || destination.getType() == FileKind.VIRTUAL) {
            MessageWindow.showCause(R.string.moving_error, R.string.moving_to_wrong_location);
        } else {
            showMessageAndWait(R.string.moving_title);
            taskQueue.post(new MoveTask(this, sources, destination));
        }
    }

    public final void deleteFiles(Data... files) {
        showMessageAndWait(R.string.deleting_title);
        taskQueue.post(new DeleteTask(this, files));
    }

    public final void renameFiles(String[] newNames, Data[] files) {
        showMessageAndWait(R.string.renaming_title);
        taskQueue.post(new RenameTask(this, files, newNames));
    }

    public final void changeAttributes(CopyOptions options, Data[] files) {
        showMessageAndWait(R.string.changing_attributes);
        taskQueue.post(new AttributesTask(this, files, options));
    }

    /**
     * Sets the writable flag, and the hidden state, on a file and, when recursive is true, on
     * everything below it. options.applyToAll is the writable value and options.overwrite the
     * wanted hidden state. The counter advances for each item, even when its change fails.
     */
    OperationResult applyAttributes(Data file, CopyOptions options, boolean recursive) {
        OperationResult result;
        if (this.isFinished()) {
            result = this.currentResult;
        } else if (file == null) {
            result = this.currentResult;
        } else {
            // Children are handled before the directory itself so the directory's own rename to or
            // from hidden happens last. A listing that cannot be read is skipped.
            if (recursive && file.isDirectory()) {
                Data[] children = file.listChildren();
                OperationResult.success();
                for (Data aChild : children != null ? children : new Data[0]) {
                    result = this.applyAttributes(aChild, options, recursive);
                    if (!result.isSuccess()) {
                        return result;
                    }
                }
            }
            if (this.isFinished()) {
                result = this.currentResult;
            } else {
                String name = file.getName();
                file.getParent().getPath();
                this.currentName = name;
                result = OperationResult.success();
                if (file instanceof LocalFile) {
                    // The second argument limits the change to the owner. Items that are not
                    // LocalFile skip this step and keep a success result.
                    if (file.getFile().setWritable(options.applyToAll, true)) {
                        result = OperationResult.success();
                    } else {
                        result = OperationResult.errorWithMessage(this.resources.getString(R.string.attribute_change_error));
                    }
                }
                // Hidden state is expressed by a leading dot in the name
                if (options.overwrite && !file.getName().startsWith(".")) {
                    // A rename result replaces the writable result, so a failed setWritable is not
                    // reported when a rename follows and succeeds.
                    result = file.rename(this, "." + file.getName());
                } else if (!options.overwrite && file.getName().startsWith(".")) {
                    result = file.rename(this, file.getName().substring(1));
                }
                this.nextItem();
            }
        }
        return result;
    }

    public final void downloadFiles(Data destination, Data... sources) {
        showMessageAndWait(R.string.downloading_title);
        taskQueue.post(new CopyTask(this, sources, destination));
    }

    public final void packFiles(Data destination, int format, Data... sources) {
        showMessageAndWait(R.string.packaging_title);
        taskQueue.post(new ArchiveTask(this, sources, destination, format));
    }

    public final void unpackFile(Data destination, ArchiveData source) {
        showMessageAndWait(R.string.unpacking_title);
        taskQueue.post(new OperationRunner(this, source, destination));
    }

    /**
     * The busy wait ends only when pending is cleared. An interrupt or other exception during the
     * sleep also ends it.
     */
    private void showMessageAndWait(int titleId) {
        this.pending = true;
        Workspace.runOnUiThread(new ShowProgressWindowRunnable(this, titleId), true);
        try {
            while (this.pending) {
                Thread.sleep(5L);
            }
        } catch (Exception ignored) {}
    }

    /**
     * Walks the tree before work starts to fill the totals. A directory adds one item and no
     * bytes; a file adds one item and its size. For example, a folder with files of 10 and 20
     * bytes gives 3 items and 30 bytes. Cancelling stops the walk early.
     */
    void countItems(Data file) {
        if (this.isFinished()) {
            return;
        }
        if (file.isDirectory()) {
            this.totalCount += 1;
            Data[] children = file.listChildren();
            if (children != null) {
                for (int i = 0; i < children.length && !this.isFinished(); ++i) {
                    this.countItems(children[i]);
                }
            }
        } else {
            ++this.totalCount;
            this.totalBytes += file.getSize();
        }
    }

    OperationResult processTask(FileOperation task) {
        // Once the user has chosen abort, every later call turns the shared result into a cancel
        // without running its task, and the whole run unwinds.
        if (this.currentResult.getProgress() == RunState.ABORT) {
            return this.currentResult.setStatus(ErrorCode.CANCELLED);
        }
        // The task runs only while the state is RETRY. On failure the user's choice becomes the
        // new state: RETRY loops again, anything else ends the loop (CANCEL also cancels the task).
        // If the state is neither RETRY
        // nor ABORT, the task is not run and currentResult is returned unchanged. A cancel made
        // while the task ran is kept, and a cancelled result ends the loop without asking, as
        // does a failure a nested processTask has already asked about.
        while (this.currentResult.getProgress() == RunState.RETRY) {
            OperationResult outcome = task.execute();
            if (!this.isFinished()) {
                this.currentResult.copyFrom(outcome);
            }
            if (this.currentResult.isSuccess() || this.isFinished() || this.currentResult.getProgress() != RunState.RETRY) {
                break;
            }
            this.currentResult.setProgress(promptChoice(this.currentResult.describe(service)));
            if (this.currentResult.getProgress() == RunState.CANCEL) {
                this.currentResult.setStatus(ErrorCode.CANCELLED);
            }
        }
        return this.currentResult;
    }

    /**
     * On the worker, the problem dialog is posted to the UI thread and the worker blocks on the
     * flag until it is cleared. The answer is then read from result. Without threading the answer
     * is always ABORT, so the first failure stops the run.
     */
    private int promptChoice(String message) {
        if (this.threaded) {
            if (this.resultReady) {
                return this.result;
            }
            BooleanFlag flag = new BooleanFlag();
            flag.setFlag();
            Workspace.runOnUiThread(new ProblemDialogTask(this, message, flag), true);
            // busy is set while the dialog is open, so an isFinished call from another path also
            // waits for the answer.
            this.busy = true;
            synchronized (flag) {
                if (flag.isFlagSet()) {
                    try {
                        flag.wait();
                    } catch (Exception ignored) {
                    }
                }
            }
            this.busy = false;
            return this.result;
        }
        return RunState.ABORT;
    }

    /**
     * For an existing target directory, this asks whether to merge. Threaded, it only posts the
     * dialog and sets busy, and the caller's next isFinished call does the waiting. Unthreaded, it
     * merges this directory without asking.
     */
    private void checkExisting(String name) {
        if (this.threaded) {
            Workspace.runOnUiThread(new FolderOverrideRunnable(this, name), true);
            this.busy = true;
        } else {
            this.applyToAll = false;
            this.overwriteAll = true;
        }
    }

    /**
     * The same for a file name conflict. Unthreaded, it picks overwrite (1) and keeps it for all
     * later conflicts, because applyToAllDefault becomes false.
     */
    final void resolveNameConflict(String newName) {
        if (this.threaded) {
            Workspace.runOnUiThread(new FileOverrideRunnable(this, newName), true);
            this.busy = true;
        } else {
            this.applyToAllDefault = false;
            this.conflictAction = 1;
        }
    }

    /**
     * Polls busy every 50 ms so that a pending dialog answer, including a cancel, is seen before
     * the status is checked. It is called from the worker, so the worker stalls there while a
     * dialog is open.
     */
    public final boolean isFinished() {
        try {
            while (busy) {
                Thread.sleep(50L);
            }
        } catch (Exception ignored) {
        }
        return this.currentResult.getStatus() == ErrorCode.CANCELLED;
    }

    /**
     * Sets up progress for a single stream of known size: one item with that many bytes.
     */
    public final void setTotalSize(long size) {
        totalCount = 1;
        totalBytes = size;
    }

    public final void setCurrentName(String name) {
        currentName = name;
    }

    /**
     * Expects the cumulative bytes of the current item and adds only the growth since the last
     * call. For example, 100 then 250 adds 100, then 150.
     */
    public final void addProgress(long bytes) {
        doneBytes += bytes - lastBytes;
        lastBytes = bytes;
    }

    /**
     * Resetting lastBytes makes the next item's cumulative counts start from zero in addProgress.
     */
    final void nextItem() {
        doneCount++;
        lastBytes = 0L;
    }

    public final OperationResult getResult() {
        return this.currentResult;
    }

    synchronized void postTask(Runnable runnable) {
        // One worker thread is created lazily and reused. A dead one is dropped so a later call
        // creates a new one. The progress thread and the UI thread both post, so the check and
        // the start happen under the task's lock.
        if (worker == null) {
            worker = new CommandLoopThread(this);
            worker.start();
        }
        if (!worker.isAlive()) {
            worker = null;
        }
        pendingTask = runnable;
    }
}
