/*
 * Name-keyed handler registry. It keeps a map from names to m_2 handlers and answers b(name) from
 * it. In a it registers two list callbacks on the given tree, each with -1, then calls tree.d().
 * The first callback sends each closed element to the handler registered under its name. The
 * second does the same for blocks, but walks into a block's children when no handler is
 * registered. The nested c_2 collects name-to-handler entries into its own map.
 */
package p70;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class k_2 extends j_2 {

    /**
     * The map is used as passed in, and lookups give null for names it lacks.
     */
    public final Map<String, m_2> a;

    public k_2(boolean dummy, Map<String, m_2> routes) {
        this.a = routes;
    }

    @Override
    public void a(k70.j_2 context, g_2 tree) {
        // Elements whose isClosed() is false are skipped, and elements with no handler are dropped
        // without visiting anything inside them.
        tree.b(-1, new g_2.a_2<e_2.b_2>() {
            public void a(List<e_2.b_2> paramList) {
                Iterator<e_2.b_2> localIterator = paramList.iterator();
                while (localIterator.hasNext())
                {
                    e_2 localNode = localIterator.next();
                    if (!localNode.isClosed())
                        continue;
                    m_2 localHandler = k_2.this.b(localNode.name());
                    if (localHandler != null)
                        localHandler.a(context, k_2.this, localNode);
                }
            }
        });
        tree.a(-1, new g_2.a_2<e_2.a_2>()
        {
        	public void a(List<e_2.a_2> paramList)
        	{
        		Iterator<e_2.a_2> localIterator = paramList.iterator();
        		while (true)
        		{
        			if (!localIterator.hasNext())
        				return;
        			e_2.a_2 localBlock = localIterator.next();
        			if (!localBlock.isClosed())
        				continue;
        			m_2 localHandler = k_2.this.b(localBlock.name());
        			if (localHandler != null)
        			{
        				// A block with a handler is passed whole and its children are not visited
        				// here, leaving them to that handler.
        				localHandler.a(context, k_2.this, localBlock);
        				continue;
        			}
        			// no handler for this block, so visit its children instead
        			a(localBlock.f());
        		}
        	}
        });
        tree.d();
    }

    @Override
    public m_2 b(String name) {
        return a.get(name);
    }

    public static class c_2 implements j_2.a_2 {
        public final Map<String, m_2> a;

        public c_2() {
            a = new HashMap<>(2);
        }

        @Override
        public j_2.a_2 a(Collection<String> urls, m_2 handler) {
            // Every name in the collection maps to the same handler, and a name added twice keeps
            // the later one. For example, a(["a","b"], h) then a(["b"], g) leaves a→h and b→g. It
            // returns itself so calls can be chained.
            for (String url : urls) {
                a.put(url, handler);
            }
            return this;
        }

    }

}
