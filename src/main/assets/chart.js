// Shared by the local chart pages. The app hands a chart's data to the page by calling
// jscallback(data) (data: the JSON of the chart); this shows it as a table or as text.
function jscallback(data) {
	var box = document.getElementById('chart');
	box.innerHTML = '';
	var rows = data && data.list ? data.list : data;
	if (Object.prototype.toString.call(rows) === '[object Array]') {
		var table = document.createElement('table');
		for (var i = 0; i < rows.length; i++) {
			var tr = table.insertRow(-1), row = rows[i], cells = [];
			if (typeof row !== 'object' || row === null) {
				cells = [row];
			} else {
				for (var k in row) {
					cells.push(row[k]);
				}
			}
			for (var j = 0; j < cells.length; j++) {
				tr.insertCell(-1).textContent = typeof cells[j] === 'object' ? JSON.stringify(cells[j]) : cells[j];
			}
		}
		box.appendChild(table);
	} else {
		var pre = document.createElement('pre');
		pre.textContent = typeof data === 'string' ? data : JSON.stringify(data, null, 1);
		box.appendChild(pre);
	}
}
