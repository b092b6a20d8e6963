// Stand-in for Minecraft's FoodComponent (class_4174).
package net.minecraft;

public record class_4174(int nutrition, float saturation, boolean canAlwaysEat) {
    public static class class_4175 { // Builder
        private int nutrition;
        private float saturationModifier;
        private boolean alwaysEdible;

        public class_4174.class_4175 method_19238(int nutrition) { // nutrition
            this.nutrition = nutrition;
            return this;
        }

        public class_4174.class_4175 method_19237(float saturationModifier) { // saturationModifier
            this.saturationModifier = saturationModifier;
            return this;
        }

        public class_4174.class_4175 method_19240() { // alwaysEdible
            this.alwaysEdible = true;
            return this;
        }

        // Saturation is nutrition x modifier x 2, as in vanilla.
        public class_4174 method_19242() { // build
            return new class_4174(nutrition, nutrition * saturationModifier * 2.0F, alwaysEdible);
        }
    }
}
