/*
 * Converts one stack trace element into a JSON frame with the method, class, file, line and an
 * in-app flag.
 */
package telemetry;

import android.app.Application;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public final class StackFrame implements JsonSerializable {

    public final boolean inApp;
    public final String filename;
    public final String absPath;
    public final int lineNumber;
    public final String module;
    public final String function;

    public StackFrame(final StackTraceElement element) {
        this.function = element.getMethodName();
        this.module = element.getClassName();
        this.filename = element.getFileName();
        this.absPath = filename;
        // Negative when the line is unknown.
        this.lineNumber = element.getLineNumber();

        // Class names starting with "java" or "android" count as outside the app; the prefix test
        // also matches names such as "javax" or "androidx".
        boolean outsideApp = this.module.startsWith("java") || this.module.startsWith("android");

        if (!outsideApp) {
            String processNameProp = null;
            int SDK_INT = Build.VERSION.SDK_INT;
            if(SDK_INT >= 28) {
                processNameProp = Application.getProcessName();
            }
            else {
                try {
                    processNameProp = (String) Class.forName("android.app.ActivityThread")
                            .getDeclaredMethod("currentProcessName").invoke(null);
                } catch (Exception ignored) {
                    // If reflection fails, the process name falls back to "PID" plus the process
                    // id, which is then matched against class names as if it were a package.
                    processNameProp = "PID" + android.os.Process.myPid();
                }
            }
            String packageName = null;
            if (processNameProp != null) {
                // Only the part before the first colon counts, so "com.app:remote" gives
                // "com.app"; a process name of just ":" splits into nothing and leaves the package
                // null.
                final String[] parts = processNameProp.split(":");
                if (parts.length >= 1) {
                    packageName = parts[0];
                }
            }

            //even if we know nothing, it is safer to treat them as application lines.
            if (packageName == null) {
                outsideApp = false;
            } else {
                // The package may appear anywhere in the class name, not only as a prefix.
                outsideApp = !this.module.contains(packageName);
            }
        }

        this.inApp = !outsideApp;
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        return new JSONObject()
                   .put("function",function)
                   .put("module",module)
                   .put("filename",filename)
                   .put("abs_path",absPath)
                   .put("lineno",lineNumber)
                   .put("in_app",inApp);
    }
}
