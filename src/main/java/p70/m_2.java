/*
 * Base for handlers dispatched by name, with a static helper that walks a group's children.
 */
package p70;

public abstract class m_2 {

   public abstract void a(k70.j_2 context, j_2 registry, e_2 routeNode);

    /**
     * Recursive walk over the group's children. Each closed child goes to the handler registered
     * under its name; a child with no handler has its own children walked the same way. Recursion
     * depth equals the nesting depth.
     */
    public static void b(k70.j_2 context, j_2 registry, e_2.a_2 routeGroup) {
        for (e_2.a_2 rg : routeGroup.f()) {
            if (!rg.isClosed()) {
                continue;
            }
            m_2 handler = registry.b(rg.name());
            if (handler != null) {
                handler.a(context, registry, rg);
            }else{
                b(context, registry, rg);
            }
        }
    }
}
