package entrypoint;

/**
 * Stand-in for the Flutter embedding's Dart entrypoint runner (the object FlutterEngine.k()
 * returns), which is not served. No Dart code runs here: j() marks the engine as running the given
 * entrypoint, once, as the real runner starts it only once.
 */
public class EntrypointRunner {

    private Entrypoint running;

    public void j(Entrypoint entrypoint) {
        if (running == null) {
            running = entrypoint;
        }
    }

    public boolean isRunning() {
        return running != null;
    }

    /**
     * Stand-in for a Dart entrypoint: the function to start, "main" by default.
     */
    public static class Entrypoint {
        public final String functionName;

        public Entrypoint(String functionName) {
            this.functionName = functionName;
        }

        public static Entrypoint createDefault() {
            return new Entrypoint("main");
        }
    }
}
