/*
 * Holds one shared set of four directories for classes, methods, static fields and instance
 * fields, reached through getInstance. When the snitch.monitor.handles.file system property names
 * a file, the class loads it during initialization. write emits the same text that read consumes.
 */
package snitch.monitor.directories;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class DirectoryKeeper {
    private static final DirectoryKeeper instance = new DirectoryKeeper();

    private static final String HANDLES_FILE_PROPS_KEY = "snitch.monitor.handles.file";

    private final ClassDirectory cd;
    private final StaticFieldDirectory sfd;
    private final InstanceFieldDirectory ifd;
    private final MethodDirectory md;

    static {
        // Runs after instance is assigned, since that field is declared earlier; an IOException is
        // rethrown as a RuntimeException, so loading the class fails.
        if (System.getProperty(HANDLES_FILE_PROPS_KEY) != null) {
            try (FileInputStream in = new FileInputStream(System.getProperty(HANDLES_FILE_PROPS_KEY))) {
                instance.read(in);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static DirectoryKeeper getInstance() {
        return instance;
    }

    private DirectoryKeeper() {
        cd =  new ClassDirectory();
        sfd = new StaticFieldDirectory();
        ifd = new InstanceFieldDirectory();
        md = new MethodDirectory();
    }

    public ClassDirectory getClassDirectory() {
        return cd;
    }

    public StaticFieldDirectory getStaticFieldDirectory() {
        return sfd;
    }

    public InstanceFieldDirectory getInstanceFieldDirectory() {
        return ifd;
    }

    public MethodDirectory getMethodDirectory() {
        return md;
    }


    public void write(OutputStream out) {
        cd.write(out);
        md.write(out);
        sfd.write(out);
        ifd.write(out);
    }

    /**
     * Must read the directories in the order write produced them: classes, methods, static fields,
     * instance fields. Each section begins with its own count line.
     */
    private void read(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        cd.read(reader);
        md.read(reader);
        sfd.read(reader);
        ifd.read(reader);
    }
}
