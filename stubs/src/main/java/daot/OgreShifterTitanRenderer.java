// Stand-in for daot.OgreShifterTitanRenderer (host titan mod).
package daot;

import net.minecraft.class_5617;

public class OgreShifterTitanRenderer extends TitanRenderer<OgreShifterTitanEntity> {
    public OgreShifterTitanRenderer(class_5617.class_5618 context) {
        super(context);
    }
}
