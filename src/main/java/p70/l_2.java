/*
 * Registry with no handlers: b returns null for every name, and a only calls tree.d().
 */
package p70;

public class l_2 extends j_2 {


    @Override
    public void a(k70.j_2 context, g_2 tree) {
        tree.d();
    }

    @Override
    public m_2 b(String name) {
        return null;
    }

}
