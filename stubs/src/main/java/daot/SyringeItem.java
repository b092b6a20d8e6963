// Stand-in for daot.SyringeItem (host titan mod): a syringe of titan serum.
package daot;

import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;

public class SyringeItem extends class_1792 {
    public SyringeItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        tooltip.add(class_2561.method_43470("Titan serum: inject a living being to make it a Pure Titan."));
    }
}
