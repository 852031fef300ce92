/*
 * Runs the system ping binary against each server in turn and parses its summary into a PingStats
 * attached to the node. It returns the nodes keyed by path in list order, sorted by the comparator
 * when one is given. A bundle is gathered for each host and, subject to the 1 percent check, sent
 * as "websockets_ping".
 */
package websocket.monitors

import kotlin.math.roundToInt
import android.os.Bundle
import app.model.PingStats
import model.ServerListModel
import model.ServerListModel.ServerNode
import app.util2.AppContext
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.Collections
import mobi.renvitec.common.event.EventReporter

class PingServerPinger(
        var count:Int = 3,
        var timeout:Int = 3,
        var comparator: Comparator<ServerNode>? = null
        ): ServerPinger {


    override suspend fun pingServers(amount: Int, sl: ServerListModel):List<ServerNode> {
        // Keyed by path, so a later node with the same path replaces an earlier one and keeps the
        // earlier position.
        var map = linkedMapOf<String, ServerNode>()
        val params = Bundle()
        params.putInt("count", count)
        params.putInt("timeout", timeout)
        sl.data.forEach {
            val netS = PingStats(it.path())
            // Uses wssUrl when it is non-empty, otherwise ip.
            val host = if (it.wssUrl.isNullOrEmpty()) it.ip else it.wssUrl
            var process: Process? = null
            // Arguments are passed separately so the host cannot add options to ping
            var outLines: String? = try {
                Runtime.getRuntime().exec(arrayOf("/system/bin/ping", "-c", "$count", "-w", "$timeout", host))
                    .also { process = it }
                    .run {

                        // waitFor blocks until ping exits. Output is read only on exit code 0; any
                        // other code or thrown error leaves outLines null, and the node's
                        // PingStats gets no parsed values.
                        when (waitFor()) {
                            0 -> inputStream.run {
                                var reader = BufferedReader(InputStreamReader(this))
                                var text = StringBuilder()
                                var line: String?
                                do {
                                    line = reader.readLine()
                                    if (line != null) {
                                        text.append(line).append("\n")
                                    }
                                } while (line != null)

                                reader.close()
                                this.close()
                                text.toString()
                            }
                            else -> null
                        }
                    }
            } catch (e: Throwable) {
                null
            }
            process?.destroy()

            outLines?.run {
                try {

                    // Skips the 19 characters of "min/avg/max/mdev = ". For example,
                    // "1.2/3.4/5.6/0.7 ms" yields 1, 3, 6 and 1 after rounding, with mdev cut at
                    // the space.
                    substring(indexOf("""min/avg/max/mdev""") + 19).split(Regex("""/""")).toTypedArray().run {
                        netS.minRtt = (get(0).toFloat()).roundToInt()
                        netS.avgRtt = (get(1).toFloat()).roundToInt()
                        netS.maxRtt = (get(2).toFloat()).roundToInt()
                        netS.mdevRtt = (get(3).split(" ")[0].toFloat()).roundToInt()
                    }

                    substring(indexOf("""received,""")).run {
                        // Characters from position 9 after "received," up to "packet" hold text
                        // such as " 0% ", which parses to 0.0 once the % is dropped. Any parse
                        // failure silently skips the remaining fields.
                        netS.lossRate = substring(9, indexOf("packet")).replace("%","").toFloat()
                    }

                }catch (e:Throwable){}
            }

            it.netScore = netS
            if(amount>0){
                // Example: a connect count of 2 with amount 4 gives 0.5. When amount is 0 or less,
                // connectRate is left unset.
                netS.connectRate = 1f*it.connectCount/amount
            }
            val path = it.path()
            map[path] = it

            val data = Bundle()
            try{
                data.putString("host", it.path())
                data.putInt("amount", it.connectCount)
                data.putInt("server_status", it.status)
                it.netScore?.writeToBundle(data)
            }catch (e:Throwable){}
            params.putBundle(it.path(), data)
        }

        if(AppContext.isInPercentage(1)){
            EventReporter.reportBundle("websockets_ping", params)

        }
        var c = comparator
        var list = map.values.toMutableList()
        if (c!=null) {
            Collections.sort(list, c)
        }
        return list
    }
}
