// Stand-in for Minecraft's Item (class_1792).
package net.minecraft;

import java.util.List;

public class class_1792 {
    public class_1792(class_1792.class_1793 settings) {
    }

    // Used on a block by a player (the launcher's "use" action); a plain item does nothing.
    public class_1269 method_7884(class_1838 context) { // useOnBlock
        return class_1269.field_5811;
    }

    // Lines added below the item's name; a plain item adds none.
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) { // appendTooltip
    }

    public static class class_1793 { // Settings
        public class_1792.class_1793 method_7889(int maxCount) { // maxCount
            return this;
        }

        public class_1792.class_1793 method_19265(class_4174 food) { // food
            return this;
        }
    }

    public interface class_9635 { // TooltipContext
        class_9635 DEFAULT = new class_9635() {
        };
    }
}
