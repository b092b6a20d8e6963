// Stand-in for Minecraft's ClientWorld (class_638): the client copies of the server's entities.
package net.minecraft;

public class class_638 extends class_1937 {
    public class_638() {
        super(true);
    }

    public Iterable<class_1297> method_18112() { // getEntities
        return entities();
    }

    // Hands the particle to the client's particle manager, which makes it only through a registered factory.
    @Override
    public void method_8406(class_2394 particle, double x, double y, double z, double velocityX, double velocityY, double velocityZ) { // addParticle
        class_310.method_1551().field_1713.method_3056(particle, x, y, z, velocityX, velocityY, velocityZ);
    }
}
