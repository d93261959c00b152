// Build step: rewrites a support-library AAR (mosby) to AndroidX, as an Android build's jetifier does.
// Usage: java -cp <jetifier-processor class path> Jetify.java IN.aar OUT.aar [IN OUT ...]
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.util.Collections;

public class Jetify {
    public static void main(String[] args) {
        Processor processor = Processor.Companion.createProcessor3(
                ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, null);
        for (int i = 0; i + 1 < args.length; i += 2) {
            processor.transform2(Collections.singleton(
                    new FileMapping(new File(args[i]), new File(args[i + 1]))), true, false);
        }
    }
}
