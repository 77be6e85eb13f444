/*
 * Carries one boolean from a builder into a static field. build() runs the private constructor,
 * which overwrites flag, and the returned instance holds nothing.
 */
package app.chat.message.util;

public class SingleFlagConfig {

    public static boolean flag;

    private SingleFlagConfig(SingleFlagConfigBuilder builder) {
        flag = builder.flag;
    }

    public static final class SingleFlagConfigBuilder {
        public boolean flag;

        public SingleFlagConfigBuilder() {
        }

        public SingleFlagConfig build() {
            return new SingleFlagConfig(this);
        }
    }
}
