// Stand-in for Minecraft's FoodComponent (class_4174).
package net.minecraft;

public record class_4174() {
    public static class class_4175 { // Builder
        public class_4174.class_4175 method_19238(int nutrition) { // nutrition
            return this;
        }

        public class_4174.class_4175 method_19237(float saturationModifier) { // saturationModifier
            return this;
        }

        public class_4174.class_4175 method_19240() { // alwaysEdible
            return this;
        }

        /**
         * Every value set before is dropped here, while Minecraft's builder keeps them.
         */
        public class_4174 method_19242() { // build
            return new class_4174();
        }
    }
}
