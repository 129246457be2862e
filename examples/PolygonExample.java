/*
 * Reads two polygons from the command line, hands them to TwoPolygonsCrossings, and prints the
 * union and the intersection as a name line followed by one indented line of "(x, y)" pairs per
 * result polygon.
 */
import br.com.r4j.math.geom.CDLLPolygon;
import br.com.r4j.math.geom.TwoPolygonsCrossings;

import java.awt.geom.Point2D;
import java.util.Iterator;
import java.util.List;

/**
 * Prints the union and the intersection of two polygons, each given as one argument of
 * space-separated "x,y" vertices, for example "0,0 2,0 2,2 0,2" "1,1 3,1 3,3 1,3".
 */
public class PolygonExample
{
    public static void main(String[] args)
    {
        if (args.length != 2)
        {
            System.err.println("usage: PolygonExample \"x,y x,y x,y ...\" \"x,y x,y x,y ...\"");
            // Exit status 2 on a wrong argument count, before any parsing is tried.
            System.exit(2);
        }
        TwoPolygonsCrossings crossings = new TwoPolygonsCrossings(readPolygon(args[0]), readPolygon(args[1]));
        print("union", crossings.getUnion());
        print("intersection", crossings.getIntersection());
    }

    static CDLLPolygon readPolygon(String strVertices)
    {
        CDLLPolygon poly = new CDLLPolygon();
        // Trimming first keeps a leading space from giving an empty first token, and "\\s+" treats
        // runs of spaces as one separator, so " 0,0  2,0 " gives ["0,0", "2,0"].
        for (String strVertex : strVertices.trim().split("\\s+"))
        {
            String[] strXY = strVertex.split(",");
            // Inserting at index size() appends, so vertices keep the order given; a token without
            // a comma fails on strXY[1], and a non-number throws NumberFormatException.
            poly.add(poly.size(), new Point2D.Double(Double.parseDouble(strXY[0]), Double.parseDouble(strXY[1])));
        }
        return poly;
    }

    static void print(String strName, List listPolygons)
    {
        System.out.println(strName + ":");
        for (Iterator itPoly = listPolygons.iterator(); itPoly.hasNext();)
        {
            StringBuilder strLine = new StringBuilder(" ");
            // Each result element is treated as a List of Point2D.
            for (Iterator itPt = ((List) itPoly.next()).iterator(); itPt.hasNext();)
            {
                Point2D p = (Point2D) itPt.next();
                strLine.append(" (").append(p.getX()).append(", ").append(p.getY()).append(")");
            }
            System.out.println(strLine);
        }
    }
}
