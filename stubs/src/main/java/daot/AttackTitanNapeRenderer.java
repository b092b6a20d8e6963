// Stand-in for daot.AttackTitanNapeRenderer (host titan mod).
package daot;

import net.minecraft.class_5617;

public class AttackTitanNapeRenderer extends TitanRenderer<AttackTitanNapeEntity> {
    public AttackTitanNapeRenderer(class_5617.class_5618 context) {
        super(context);
    }
}
